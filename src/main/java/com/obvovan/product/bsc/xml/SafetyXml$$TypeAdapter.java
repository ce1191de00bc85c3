/*
 * Maps between the domains root element and a SafetyXml object. fromXml ignores the root's
 * attributes and reads each domain child through the SafetyXmlDomain adapter taken from the
 * TikXmlConfig. toXml writes the list back under a domains element. Both directions hand
 * per-domain work to that adapter, so the two must agree on the domain element name.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the root of safety_domain.xml. Each child domain element becomes one SafetyXmlDomain in
 * items, in document order; other children and text are skipped.
 */
public class SafetyXml$$TypeAdapter implements TypeAdapter<SafetyXml> {

	@Override
	public SafetyXml fromXml(XmlReader reader, TikXmlConfig context) throws IOException {
		SafetyXml result = new SafetyXml();
		// items is always a non-null list, and it is empty for a root with no domain children.
		result.items = new ArrayList<SafetyXmlDomain>();
		while (reader.hasAttribute()) {
			reader.nextAttributeName();
			reader.skipAttributeValue();
		}
		while (true) {
			if (reader.hasElement()) {
				reader.beginElement();
				if ("domain".equals(reader.nextElementName())) {
					result.items.add(context.getTypeAdapter(SafetyXmlDomain.class).fromXml(reader, context));
					// The child adapter reads only the element's body, so this closes the domain.
					// The skip branch needs no endElement, because skipRemainingElement consumes
					// the whole element.
					reader.endElement();
				} else {
					reader.skipRemainingElement();
				}
				continue;
			}
			if (reader.hasTextContent()) {
				reader.skipTextContent();
				continue;
			}
			// The loop ends when neither an element nor text is left. This method does not close
			// the root element.
			break;
		}
		return result;
	}

	@Override
	public void toXml(XmlWriter writer, TikXmlConfig context, SafetyXml obj, String tagName) throws IOException {
		if (obj != null) {
			// A null tagName falls back to "domains", and a null obj writes nothing at all.
			writer.beginElement(tagName != null ? tagName : "domains");
			if (obj.items != null) {
				for (SafetyXmlDomain domain : obj.items) {
					context.getTypeAdapter(SafetyXmlDomain.class).toXml(writer, context, domain, "domain");
				}
			}
			writer.endElement();
		}
	}
}
