/*
 * Maps a link record to and from one XML element whose url, note, title and id are carried as
 * attributes. read builds a fresh ModelXMLLinkInfoEx and hands each known attribute to the reader
 * registered under its name in readersByName. It then rejects or skips any child elements and
 * text, because this element has no mapped content. write emits the same four attribute names,
 * passing url, note and title through Encoder.encode and writing id as it is. The b4_2 config
 * given to both methods decides, through its a flag, whether unmapped input is an error.
 */
package com.obvovan.product.bsc.xml;

import xmlio.Messages;
import xmlio.XmlReader;
import xmlio.XmlWriter;

import androidx.appcompat.widget.b4_2;

import adapter.AttributeReader;
import adapter.XmlTypeAdapter;

import errors.ErrorMessages;

import java.io.IOException;
import java.util.HashMap;

import encoding.Encoder;

import binders.FieldReader;

public class ModelXMLLinkInfoEx$$TypeAdapter implements XmlTypeAdapter {
    /**
     * Keyed by attribute name and filled in the constructor; read skips or rejects any name that
     * has no entry here.
     */
    public final HashMap readersByName = new HashMap();
    public final Encoder encoder = new Encoder(9);

    @Override
    public final Object read(XmlReader xmlReader, b4_2 xmlConfig) {
        try {
            ModelXMLLinkInfoEx modelXMLLinkInfoEx = new ModelXMLLinkInfoEx();
            // All attributes are consumed before any content, so each one is handled or skipped
            // before the content loop starts.
            while (xmlReader.hasAttribute()) {
                String nextAttributeName = xmlReader.nextAttributeName();
                AttributeReader attributeReader = (AttributeReader) readersByName.get(nextAttributeName);
                if (attributeReader != null) {
                    attributeReader.read(xmlReader, xmlConfig, modelXMLLinkInfoEx);
                } else {
                    // xmlConfig.a: whether unread xml raises an exception
                    if (xmlConfig.a && !nextAttributeName.startsWith("xmlns")) {
                        // Names starting with xmlns are namespace declarations and never raise
                        // this error, even when the a flag is set.
                        throw new IOException(ErrorMessages.format(xmlReader, Messages.concat("Could not map the xml attribute with the name '", nextAttributeName, "' at path "), " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                    }
                    // Moves past the value of the unmapped attribute so the loop can go on to the
                    // next name.
                    xmlReader.skipAttributeValue();
                }
            }
            // Loops until the reader is at neither an element start nor text, which is when the
            // filled object is returned.
            while (true) {
                if (xmlReader.isElementStart() || xmlReader.isText()) {
                    if (xmlReader.isElementStart()) {
                        if (xmlConfig.a) {
                            throw new IOException(new StringBuilder().append("Could not map the xml element with the tag name '").append(xmlReader.nextElementName()).append("' at path ").append(xmlReader.getPath()).append(" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().").toString());
                        }
                        // When the a flag is off, each consecutive child element is opened and
                        // skipped whole, so a run such as <x/><y/> is discarded before the loop
                        // checks for text.
                        while (xmlReader.isElementStart()) {
                            xmlReader.beginElement();
                            xmlReader.skipElement();
                        }
                    } else if (xmlReader.isText()) {
                        if (xmlConfig.a) {
                            throw new IOException(ErrorMessages.format(xmlReader, new StringBuilder("Could not map the xml element's text content at path '"), " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
                        }
                        xmlReader.skipText();
                    } else {
                        return modelXMLLinkInfoEx;
                    }
                } else {
                    // Reached once no element start or text remains; only the fields whose
                    // attributes were present have been set.
                    return modelXMLLinkInfoEx;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, so an IOException from a reader or from
            // the checks above reaches the caller even though read declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void write(XmlWriter xmlWriter, b4_2 xmlConfig, Object obj, String str) throws IOException {
        ModelXMLLinkInfoEx modelXMLLinkInfoEx = (ModelXMLLinkInfoEx) obj;
        // A null object writes nothing at all, not even an empty element.
        if (modelXMLLinkInfoEx != null) {
            // A null tag name falls back to linkinfo_ex; a caller that embeds this object under
            // another tag passes that tag here.
            if (str == null) {
                xmlWriter.beginElement("linkinfo_ex");
            } else {
                xmlWriter.beginElement(str);
            }
            // Null fields produce no attribute. For example, url "u" and title "t" with note and
            // linkId null writes only a_url and a_title.
            if (modelXMLLinkInfoEx.url != null) {
                try {
                    String strEncode = Encoder.encode(modelXMLLinkInfoEx.url);
                    xmlWriter.attribute("a_url", strEncode);
                } catch (Exception e) {
                    // Any failure from Encoder.encode is wrapped so that write reports it through
                    // its declared IOException.
                    throw new IOException(e);
                }
            }
            if (modelXMLLinkInfoEx.note != null) {
                try {
                    String strEncode2 = Encoder.encode(modelXMLLinkInfoEx.note);
                    xmlWriter.attribute("a_note", strEncode2);
                } catch (Exception e2) {
                    throw new IOException(e2);
                }
            }
            if (modelXMLLinkInfoEx.title != null) {
                try {
                    String strEncode3 = Encoder.encode(modelXMLLinkInfoEx.title);
                    xmlWriter.attribute("a_title", strEncode3);
                } catch (Exception e3) {
                    throw new IOException(e3);
                }
            }
            if (modelXMLLinkInfoEx.linkId != null) {
                xmlWriter.attribute("id", modelXMLLinkInfoEx.linkId);
            }
            xmlWriter.endElement();
        }
    }

    public ModelXMLLinkInfoEx$$TypeAdapter() {
        // The keys match the attribute names that write emits, so every attribute written here has
        // a reader when it is read back.
        this.readersByName.put("a_url", new FieldReader(this, 0));
        this.readersByName.put("a_note", new FieldReader(this, 1));
        this.readersByName.put("a_title", new FieldReader(this, 2));
        this.readersByName.put("id", new FieldReader(this, 3));
    }

    // Lets read pass on checked exceptions that it does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so it cannot fail; the throwable is
        // thrown as it is and the method never returns normally.
        throw (T) throwable;
    }
}
