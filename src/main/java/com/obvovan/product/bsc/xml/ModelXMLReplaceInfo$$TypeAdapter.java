/*
 * Converts between a ModelXMLReplaceInfo and an element that carries a key attribute and text
 * content. fromXml binds key through the single registered attribute binder, rejects or skips any
 * other attribute and every child element, and concatenates all text. toXml writes key and text
 * back when they are non-null.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModelXMLReplaceInfo$$TypeAdapter implements TypeAdapter<ModelXMLReplaceInfo> {

    /**
     * Holds only the key binder; every other attribute name misses this lookup.
     */
    private Map<String, AttributeBinder<ModelXMLReplaceInfo>> elementHandlers;

    public ModelXMLReplaceInfo$$TypeAdapter() {
	elementHandlers = new HashMap<String, AttributeBinder<ModelXMLReplaceInfo>>();
	elementHandlers
		.put("key", new AttributeBinder<ModelXMLReplaceInfo>() {

		    @Override
		    public void fromXml(XmlReader reader,
		            TikXmlConfig context, ModelXMLReplaceInfo obj)
		            throws IOException {
			obj.key = reader.nextAttributeValue();
		    }
		});
    }

    
    @Override
    public void toXml(XmlWriter writer,
            TikXmlConfig context, ModelXMLReplaceInfo obj, String tagName)
            throws IOException {
		if(obj != null){
		    writer.beginElement(tagName != null ? tagName
				    : "replaceInfo");
		    String keySubValue = obj.key;
		    // A null key is left out rather than written as an empty attribute.
		    if(keySubValue != null){
		        writer.attribute("key", keySubValue);
		    }
		    String textSubValue = obj.text;
		    if (textSubValue != null) {
		    	writer.textContent(textSubValue);
		    }
		    writer.endElement();
		}
    }

    @Override
    public ModelXMLReplaceInfo fromXml(XmlReader reader,
            TikXmlConfig context) throws IOException {
		ModelXMLReplaceInfo result = new ModelXMLReplaceInfo();
		StringBuilder textBuilder = new StringBuilder();
		// Attributes are handled first, while the reader is still positioned on the opening tag,
		// before the loop below moves into content.
		while (reader.hasAttribute()) {
		    String attributeName = reader.nextAttributeName();
		    AttributeBinder<ModelXMLReplaceInfo> handler = elementHandlers.get(attributeName);
		    if (handler != null) {
		    	handler.fromXml(reader, context, result);
		    	continue;
		    }
		    if (context.exceptionOnUnreadXml()
				    && !attributeName.startsWith("xmlns")) {
			throw new IOException("Could not map the xml attribute with the name '"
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
				// Child elements are never mapped; with exceptionOnUnreadXml off, the child and
				// its content are skipped and the text around it is still collected.
				if (context.exceptionOnUnreadXml()) {
				    throw new IOException("Could not map the xml element with the tag name <"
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
	    // An element without text yields "" rather than null, so toXml will still pass it to
	    // textContent.
	    result.text = textBuilder.toString();
	    return result;
    }

}
