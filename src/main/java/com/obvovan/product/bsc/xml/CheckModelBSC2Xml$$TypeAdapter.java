/*
 * Maps a list element whose repeated <item> children become CheckModelBSCItem entries, kept in
 * document order. fromXml walks the children, and the item binder hands each one to the
 * CheckModelBSCItem adapter from config and appends the result. toXml writes the entries back
 * through the same adapter, each as an <item> element. The enclosing element is named
 * "checkModelBSC2Xml" unless a name is given.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;

import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a repeated item list. Each item child is read by the CheckModelBSCItem adapter obtained
 * from config.
 */
public class CheckModelBSC2Xml$$TypeAdapter implements TypeAdapter<CheckModelBSC2Xml> {

    /**
     * Only "item" is registered, so any other child tag is unknown to this adapter.
     */
    private Map<String, ChildElementBinder<CheckModelBSC2Xml>> handlers = new HashMap<>();

    public CheckModelBSC2Xml$$TypeAdapter() {
        handlers.put("item", new ChildElementBinder<CheckModelBSC2Xml>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSC2Xml instance) throws IOException {
                // The list is created on the first <item>, so an element with no item children
                // leaves items null rather than empty. For example, <ProductList/> reads back with
                // items == null.
                if (instance.items == null) {
                    instance.items = new ArrayList<>();
                }
              // The item adapter reads the item's attributes and children, and this adapter's loop
              // then calls endElement on it. Repeated items are all kept, each appended in arrival
              // order.
              instance.items.add(config.getTypeAdapter(CheckModelBSCItem.class).fromXml(xmlReader, config));
            }
        });
        
    }

    /**
     * Returns a new instance on each call, with items null until the first <item> is met.
     */
    @Override public CheckModelBSC2Xml fromXml(final XmlReader xmlReader, final TikXmlConfig config)  throws IOException {
        final CheckModelBSC2Xml instance = new CheckModelBSC2Xml();

        while (xmlReader.hasAttribute()) {
            final String name = xmlReader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.skipAttributeValue();
            }
        }


          // Non-item children throw when config.exceptionOnUnreadXml() is true and are passed to skipRemainingElement() otherwise.
          // The loop returns once hasElement() and hasTextContent() are both false.
          while (true) {
              if (xmlReader.hasElement()) {
                  xmlReader.beginElement();
                  final String tag = xmlReader.nextElementName();
                  // Example: <ProductList><item>…</item><item>…</item></ProductList> passes
                  // through the item binder twice and ends with a two-element list. A stray <note>
                  // child either raises an error or is skipped.
                  final ChildElementBinder<CheckModelBSC2Xml> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.fromXml(xmlReader, config, instance);
                      xmlReader.endElement();
                  } else {
                      if (config.exceptionOnUnreadXml()) {
                          throw new IOException("Could not map the xml element with the tag name <"+tag+"> at path '"+xmlReader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.skipRemainingElement();
                      }
                  }
              } else {
                  if (xmlReader.hasTextContent()) {
                      if (config.exceptionOnUnreadXml()) {
                          throw new IOException("Could not map the xml element's text content at path '"+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.skipTextContent();
                      }
                  } else {
                      return instance;
                  }
              }
          }
    }

    /**
     * A null instance writes nothing. Null items and an empty list both write just the enclosing
     * element, so the output cannot tell those two cases apart.
     */
    @Override public void toXml(final XmlWriter xmlWriter, final TikXmlConfig config, final CheckModelBSC2Xml instance, String name) throws IOException {
        
        if (instance != null) {
            xmlWriter.beginElement(!(name != null) ? "checkModelBSC2Xml" : name);

          if (instance.items != null) {
            // The size is read once, and the list is walked by index with get(i).
            final int size = instance.items.size();
            for (int i = 0; i < size; i++) {
              final CheckModelBSCItem item = instance.items.get(i);
                // Each entry is written under the tag "item", which is the tag the item binder
                // expects when reading back.
                config.getTypeAdapter(CheckModelBSCItem.class).toXml(xmlWriter, config, item, "item");
            }
          }

            xmlWriter.endElement();
        }
    }

}
