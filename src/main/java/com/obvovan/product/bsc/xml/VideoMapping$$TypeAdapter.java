/*
 * Maps a list of video mapping entries to and from an element whose item children each hold one
 * VideoMappingItem. read accepts no attributes. For each child element it opens the element, reads
 * its name and dispatches to the reader registered in readersByName, where only item is
 * registered. Unmatched children and text are rejected or skipped depending on the config's a
 * flag. write emits the list under the tag items by default and calls write on the object that
 * xmlConfig.d returns for VideoMappingItem.class, using the tag item for each entry.
 */
package com.obvovan.product.bsc.xml;

import xmlio.Messages;
import xmlio.XmlReader;
import xmlio.XmlWriter;

import androidx.appcompat.widget.b4_2;

import adapter.ElementReader;
import adapter.XmlTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import errors.ErrorMessages;

import binders.ItemReader;

public class VideoMapping$$TypeAdapter implements XmlTypeAdapter {
    public final HashMap readersByName = new HashMap();

    @Override
    public final Object read(XmlReader xmlReader, b4_2 xmlConfig) {
        try {
            VideoMapping videoMapping = new VideoMapping();
            // No attribute reader exists here, so each attribute is either rejected or skipped.
            while (xmlReader.hasAttribute()) {
                String nextAttributeName = xmlReader.nextAttributeName();
                // xmlConfig.a: whether unread xml raises an exception
                if (xmlConfig.a && !nextAttributeName.startsWith("xmlns")) {
                    throw new IOException(ErrorMessages.format(xmlReader, Messages.concat("Could not map the xml attribute with the name '", nextAttributeName, "' at path "), " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                }
                xmlReader.skipAttributeValue();
            }
            while (true) {
                if (xmlReader.isElementStart()) {
                    // beginElement has to come before nextElementName. A matched child is closed
                    // with endElement after its reader runs, which keeps the reader aligned for
                    // the next sibling.
                    xmlReader.beginElement();
                    String nextElementName = xmlReader.nextElementName();
                    ElementReader elementReader = (ElementReader) readersByName.get(nextElementName);
                    if (elementReader != null) {
                        elementReader.read(xmlReader, xmlConfig, videoMapping);
                        xmlReader.endElement();
                    } else {
                        if (xmlConfig.a) {
                            throw new IOException(ErrorMessages.format(xmlReader, Messages.concat("Could not map the xml element with the tag name <", nextElementName, "> at path '"), "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                        }
                        // An unknown child such as <foo> is skipped whole, with no separate
                        // endElement call.
                        xmlReader.skipElement();
                    }
                } else if (xmlReader.isText()) {
                    if (xmlConfig.a) {
                        throw new IOException(ErrorMessages.format(xmlReader, new StringBuilder("Could not map the xml element's text content at path '"), " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                    }
                    xmlReader.skipText();
                } else {
                    // Returned once the content holds no further element start or text.
                    return videoMapping;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, so checked IOExceptions escape read as
            // they are.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void write(XmlWriter xmlWriter, b4_2 xmlConfig, Object obj, String str) throws IOException {
        VideoMapping videoMapping = (VideoMapping) obj;
        // A null mapping writes nothing, while a null items list still writes an empty items
        // element.
        if (videoMapping != null) {
            if (str == null) {
                str = "items";
            }
            xmlWriter.beginElement(str);
            ArrayList arrayList = videoMapping.items;
            if (arrayList != null) {
                int size = arrayList.size();
                // Entries are written in list order, so list index 0 becomes the first item child.
                for (int i = 0; i < size; i++) {
                    VideoMappingItem videoMappingItem = (VideoMappingItem) arrayList.get(i);
                    xmlConfig.d(VideoMappingItem.class).write(xmlWriter, xmlConfig, videoMappingItem, "item");
                }
            }
            xmlWriter.endElement();
        }
    }

    public VideoMapping$$TypeAdapter() {
        // Only item children are read; any other tag takes the unmatched-element path in read.
        this.readersByName.put("item", new ItemReader(6));
    }

    // Lets read pass on checked exceptions that it does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
