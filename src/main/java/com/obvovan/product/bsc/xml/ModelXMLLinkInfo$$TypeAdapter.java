/*
 * Reads and writes a link element whose attributes id, url, android, ios and icon, together with
 * its text content, map onto a ModelXMLLinkInfo. The constructor fills a table of attribute
 * binders keyed by attribute name. fromXml looks each attribute up there and then gathers all text
 * of the element. toXml writes the non-null fields back as attributes, followed by the text. Every
 * attribute except id goes through one shared HtmlEscapeStringConverter on both read and write,
 * while id is copied as is; child elements are never mapped.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.TypeConverterNotFoundException;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.converter.htmlescape.HtmlEscapeStringConverter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModelXMLLinkInfo$$TypeAdapter implements TypeAdapter<ModelXMLLinkInfo> {

    /**
     * Despite the field name, the keys are attribute names, not element tags.
     */
    private Map<String, AttributeBinder<ModelXMLLinkInfo>> elementHandlers;
    /**
     * One converter instance serves all four converted attributes, in both directions.
     */
    private HtmlEscapeStringConverter codec;

    public ModelXMLLinkInfo$$TypeAdapter() {
	elementHandlers = new HashMap<String, AttributeBinder<ModelXMLLinkInfo>>();
	codec = new HtmlEscapeStringConverter();
	elementHandlers
		.put("android", new AttributeBinder<ModelXMLLinkInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLLinkInfo obj)
		            throws IOException {
			// TypeConverterNotFoundException is rethrown unchanged, while any other converter
			// exception is wrapped in an IOException; icon, ios and url follow the same pattern.
			try {
			    obj.android = codec.read(reader
				    .nextAttributeValue());
			} catch (TypeConverterNotFoundException e) {
			    throw e;
			} catch (Exception e) {
			    throw new IOException(e);
			}
		    }
		});
	elementHandlers
		.put("icon", new AttributeBinder<ModelXMLLinkInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLLinkInfo obj)
		            throws IOException {
			try {
			    obj.icon = codec.read(reader
				    .nextAttributeValue());
			} catch (TypeConverterNotFoundException e) {
			    throw e;
			} catch (Exception e) {
			    throw new IOException(e);
			}
		    }
		});
	elementHandlers
		.put("id", new AttributeBinder<ModelXMLLinkInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLLinkInfo obj)
		            throws IOException {
			// id bypasses the converter and is stored exactly as the reader returns it.
			obj.id = reader.nextAttributeValue();
		    }
		});
	elementHandlers
		.put("ios", new AttributeBinder<ModelXMLLinkInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLLinkInfo obj)
		            throws IOException {
			try {
			    obj.ios = codec.read(reader
				    .nextAttributeValue());
			} catch (TypeConverterNotFoundException e) {
			    throw e;
			} catch (Exception e) {
			    throw new IOException(e);
			}
		    }
		});
	elementHandlers.put("url",
		new AttributeBinder<ModelXMLLinkInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLLinkInfo obj)
		            throws IOException {
			try {
			    obj.url = codec.read(reader
				    .nextAttributeValue());
			} catch (TypeConverterNotFoundException e) {
			    throw e;
			} catch (Exception e) {
			    throw new IOException(e);
			}
		    }
		});

    }

    @Override
    public void toXml(XmlWriter writer,
            TikXmlConfig context, ModelXMLLinkInfo obj, String tagName) {
	// Every throwable in the body, including IOExceptions from the writer, is caught and rethrown
	// unchanged through rethrowUnchecked, since this override declares no checked exceptions.
	try {
	    if (obj != null) {
		writer.beginElement(tagName != null ? tagName
			: "linkinfo");
		String androidSubValue = obj.android;
		if (androidSubValue != null) {
		    try {
			writer.attribute("android",
				codec.write(androidSubValue));
		    } catch (TypeConverterNotFoundException e) {
			throw e;
		    } catch (Exception e) {
			throw new IOException(e);
		    }
		}
		String iconSubValue = obj.icon;
		if (iconSubValue != null) {
		    try {
			writer.attribute("icon",
				codec.write(iconSubValue));
		    } catch (TypeConverterNotFoundException e) {
			throw e;
		    } catch (Exception e) {
			throw new IOException(e);
		    }
		}
		String idSubValue = obj.id;
		if (idSubValue != null) {
		    // id is written without the converter, matching how it is read.
		    writer.attribute("id", idSubValue);
		}
		String iosSubValue = obj.ios;
		if (iosSubValue != null) {
		    try {
			writer.attribute("ios", codec.write(iosSubValue));
		    } catch (TypeConverterNotFoundException e) {
			throw e;
		    } catch (Exception e) {
			throw new IOException(e);
		    }
		}
		String urlSubValue = obj.url;
		if (urlSubValue != null) {
		    try {
			writer.attribute("url", codec.write(urlSubValue));
		    } catch (TypeConverterNotFoundException e) {
			throw e;
		    } catch (Exception e) {
			throw new IOException(e);
		    }
		}

		// Text is written only after every attribute, since attributes belong to the opening tag
		// and must precede element content.
		String textSubValue = obj.text;
		if (textSubValue != null){
		    writer.textContent(textSubValue);
		}

		writer.endElement();
	    }
	} catch (Throwable e) {
	    throw rethrowUnchecked(e);
	}
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
	    Throwable throwable) throws T {
	throw (T) throwable;
    }

    @Override
    public ModelXMLLinkInfo fromXml(XmlReader reader,
            TikXmlConfig context) throws IOException {
	ModelXMLLinkInfo result = new ModelXMLLinkInfo();
	// Collects every text chunk of the element, so text on both sides of a skipped child is
	// joined; with exceptionOnUnreadXml off, "Open <b>x</b> now" gives "Open  now".
	StringBuilder textBuilder = new StringBuilder();
	while (reader.hasAttribute()) {
	    String attributeName = reader.nextAttributeName();
	    AttributeBinder<ModelXMLLinkInfo> handler = elementHandlers
		    .get(attributeName);
	    // A matched binder reads the attribute value itself; unmatched names are rejected or
	    // skipped, and names starting with xmlns are always skipped.
	    if (handler != null) {
		handler.fromXml(reader, context, result);
		continue;
	    }
	    if (context.exceptionOnUnreadXml()
		    && !attributeName.startsWith("xmlns")) {
		throw new IOException(
			"Could not map the xml attribute with the name '"
				+ attributeName
				+ "' at path "
				+ reader.getPath()
				+ " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
	    }
	    reader.skipAttributeValue();
	}
	while (true) {
	    if (reader.hasElement()) {
		reader.beginElement();
		String elementTagName = reader.nextElementName();
		// No child element is mapped, so with exceptionOnUnreadXml set any child aborts the read;
		// otherwise the whole child subtree is skipped.
		if (context.exceptionOnUnreadXml()) {
		    throw new IOException(
			    "Could not map the xml element with the tag name <"
				    + elementTagName
				    + "> at path '"
				    + reader.getPath()
				    + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
		}
		reader.skipRemainingElement();
		continue;
	    }
	    if (reader.hasTextContent()) {
		String text = reader.nextTextContent();
		textBuilder.append(text);
		continue;
	    }
	    break;
	}
	// text is never null after reading: an element with no text yields the empty string.
	result.text = textBuilder.toString();
	return result;
    }

}
