/*
 * Maps one domain element to a SafetyXmlDomain and back. Reading skips attributes and child
 * elements and takes the element's text as name; writing puts name back as the element's text.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;

/**
 * Reads one domain element: its text content is the domain name.
 */
public class SafetyXmlDomain$$TypeAdapter implements TypeAdapter<SafetyXmlDomain> {

	@Override
	public SafetyXmlDomain fromXml(XmlReader reader, TikXmlConfig context) throws IOException {
		SafetyXmlDomain result = new SafetyXmlDomain();
		while (reader.hasAttribute()) {
			reader.nextAttributeName();
			reader.skipAttributeValue();
		}
		while (reader.hasElement()) {
			reader.beginElement();
			reader.nextElementName();
			reader.skipRemainingElement();
		}
		// An element with no text, such as <domain/>, gets an empty name, never null.
		result.name = reader.hasTextContent() ? reader.nextTextContent() : "";
		return result;
	}

	@Override
	public void toXml(XmlWriter writer, TikXmlConfig context, SafetyXmlDomain obj, String tagName) throws IOException {
		if (obj != null) {
			writer.beginElement(tagName != null ? tagName : "domain");
			// A null name writes an empty element, which fromXml reads back as "".
			if (obj.name != null) {
				writer.textContent(obj.name);
			}
			writer.endElement();
		}
	}
}
