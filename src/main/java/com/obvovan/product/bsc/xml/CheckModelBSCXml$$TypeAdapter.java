/*
 * Reads and writes the top-level CheckModelBSCXml, which pairs a product list with an integer
 * result. fromXml hands the ProductList child to the CheckModelBSC2Xml adapter from config and
 * parses the Result child's text as an int. toXml writes ProductList only when it is non-null,
 * then always writes Result, inside an element named "items" unless a name is given.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;

import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckModelBSCXml$$TypeAdapter implements TypeAdapter<CheckModelBSCXml> {

    /**
     * Two tags are registered, ProductList and Result, and both are matched exactly.
     */
    private Map<String, ChildElementBinder<CheckModelBSCXml>> handlers = new HashMap<>();

    public CheckModelBSCXml$$TypeAdapter() {

        handlers.put("ProductList", new ChildElementBinder<CheckModelBSCXml>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCXml instance) throws IOException {
                // There is no attribute loop here because the CheckModelBSC2Xml adapter handles
                // the ProductList element's own attributes. A second ProductList child replaces
                // the first list instead of merging into it.
                instance.productList = config.getTypeAdapter(CheckModelBSC2Xml.class).fromXml(xmlReader, config);
            }
        });
        // A missing <Result> leaves result at 0, which toXml writes back as <Result>0</Result>.
        handlers.put("Result", new ChildElementBinder<CheckModelBSCXml>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCXml instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                instance.result = xmlReader.nextTextContentAsInt();
            }
        });
        
    }

    /**
     * Returns a new instance; productList stays null if no ProductList child appears.
     */
    @Override public CheckModelBSCXml fromXml(final XmlReader xmlReader, final TikXmlConfig config)  throws IOException {
        final CheckModelBSCXml instance = new CheckModelBSCXml();

        while (xmlReader.hasAttribute()) {
            final String name = xmlReader.nextAttributeName();
            // Root attributes other than xmlns-prefixed names throw when config.exceptionOnUnreadXml() is true,
            // and are skipped otherwise.
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.skipAttributeValue();
            }
        }


          // Returns once hasElement() and hasTextContent() are both false. Children may come in any order.
          while (true) {
              if (xmlReader.hasElement()) {
                  xmlReader.beginElement();
                  final String tag = xmlReader.nextElementName();
                  // Example:
                  // <items><ProductList><item>…</item></ProductList><Result>1</Result></items>
                  // gives a productList holding one item and a result of 1.
                  final ChildElementBinder<CheckModelBSCXml> typeAdapter = handlers.get(tag);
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
                  // Text directly inside the root element, outside any child, has no field to go
                  // to.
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
     * A null instance writes nothing. The root element is named "items" when name is null.
     */
    @Override public void toXml(final XmlWriter xmlWriter, final TikXmlConfig config, final CheckModelBSCXml instance, String name) throws IOException {
        
        if (instance != null) {
            xmlWriter.beginElement(!(name != null) ? "items" : name);

          if (instance.productList != null) {
            // Written under the ProductList tag so that it reads back through the same handler.
            config.getTypeAdapter(CheckModelBSC2Xml.class).toXml(xmlWriter, config, instance.productList, "ProductList");
          }

            
              // Result is written even when it is 0, because an int has no null state.
              xmlWriter.beginElement("Result");
              xmlWriter.textContent(instance.result);
              xmlWriter.endElement();
            xmlWriter.endElement();
        }
    }

}
