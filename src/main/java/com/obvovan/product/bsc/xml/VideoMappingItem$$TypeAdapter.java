/*
 * Maps one video mapping entry, a code and a url, to and from an element in which each value is
 * the text of its own child element. read rejects or skips every attribute and dispatches child
 * elements by name through readersByName to the text readers registered for code and url.
 * Everything else is rejected or skipped according to the config's a flag. The names the
 * constructor registers match the child tags that write emits. Any field whose child is missing
 * from the input stays null.
 */
package com.obvovan.product.bsc.xml;

import xmlio.Messages;
import xmlio.XmlReader;
import xmlio.XmlWriter;

import androidx.appcompat.widget.b4_2;

import adapter.ElementReader;
import adapter.XmlTypeAdapter;

import java.io.IOException;
import java.util.HashMap;

import errors.ErrorMessages;

import binders.TextFieldReader;

public class VideoMappingItem$$TypeAdapter implements XmlTypeAdapter {
    public final HashMap readersByName = new HashMap();

    @Override
    public final Object read(XmlReader xmlReader, b4_2 xmlConfig) {
        try {
            VideoMappingItem videoMappingItem = new VideoMappingItem();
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
                    // The element is opened before its name is read, and a matched child is closed
                    // after its text reader runs.
                    xmlReader.beginElement();
                    String nextElementName = xmlReader.nextElementName();
                    ElementReader elementReader = (ElementReader) readersByName.get(nextElementName);
                    if (elementReader != null) {
                        elementReader.read(xmlReader, xmlConfig, videoMappingItem);
                        xmlReader.endElement();
                    } else {
                        if (xmlConfig.a) {
                            throw new IOException(ErrorMessages.format(xmlReader, Messages.concat("Could not map the xml element with the tag name <", nextElementName, "> at path '"), "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                        }
                        // An unknown child is skipped whole, so a tag such as <title> is ignored
                        // when the a flag is off.
                        xmlReader.skipElement();
                    }
                } else if (xmlReader.isText()) {
                    if (xmlConfig.a) {
                        throw new IOException(ErrorMessages.format(xmlReader, new StringBuilder("Could not map the xml element's text content at path '"), " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                    }
                    xmlReader.skipText();
                } else {
                    // Returned once no element start or text remains in the content.
                    return videoMappingItem;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, so checked IOExceptions escape read as
            // they are.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void write(XmlWriter xmlWriter, b4_2 xmlConfig, Object obj, String str) {
        VideoMappingItem videoMappingItem = (VideoMappingItem) obj;
        // A null entry writes nothing. The default tag is item, the same tag that VideoMapping's
        // write passes.
        if (videoMappingItem != null) {
            if (str == null) {
                xmlWriter.beginElement("item");
            } else {
                xmlWriter.beginElement(str);
            }
            // A child is written only when its value is non-null, so code "A1" with url null gives
            // <item><code>A1</code></item>.
            if (videoMappingItem.code != null) {
                xmlWriter.beginElement("code");
                if (videoMappingItem.code != null) {
                    xmlWriter.text(videoMappingItem.code);
                }
                xmlWriter.endElement();
            }
            if (videoMappingItem.url != null) {
                xmlWriter.beginElement("url");
                if (videoMappingItem.url != null) {
                    xmlWriter.text(videoMappingItem.url);
                }
                xmlWriter.endElement();
            }
            xmlWriter.endElement();
        }
    }

    public VideoMappingItem$$TypeAdapter() {
        // The keys match the child tags that write emits, so both values can be read back.
        this.readersByName.put("code", new TextFieldReader(0));
        this.readersByName.put("url", new TextFieldReader(1));
    }

    // Lets read pass on checked exceptions that it does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast is erased at runtime, so the throwable is thrown as it is.
        throw (T) throwable;
    }
}
