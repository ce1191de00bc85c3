/*
 * Reads and writes one CheckModelBSCItem, whose five values each sit in their own child element:
 * four integer IDs and a product name. fromXml starts from a fresh instance and raises an error
 * on, or skips, attributes of the item element. It then dispatches each child tag through the
 * handlers map to a binder that drains that child's attributes and stores its text. toXml writes
 * the children in a fixed order: ProductSeriesGroupID, ProductName, ProductCategoryID, ProductID,
 * ProductSeriesID. The int values are always written, and ProductName only when it is non-null.
 * Only the product name passes through the HTML-escape converter, in both directions.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TypeConverterNotFoundException;
import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;

import com.tickaroo.tikxml.converter.htmlescape.HtmlEscapeStringConverter;

import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckModelBSCItem$$TypeAdapter implements TypeAdapter<CheckModelBSCItem> {

    /**
     * Tag names are matched exactly. The XML uses names like ProductSeriesGroupID while the field
     * is productSeriesGroupId, and on read this map is the only link between them.
     */
    private Map<String, ChildElementBinder<CheckModelBSCItem>> handlers = new HashMap<>();

    /**
     * Used only for ProductName; the integer children are parsed and written without it.
     */
    private HtmlEscapeStringConverter converter = new HtmlEscapeStringConverter();

    
    public CheckModelBSCItem$$TypeAdapter() {
        // A repeated <ProductSeriesGroupID> overwrites the earlier value, and an absent one leaves
        // the field at 0.
        handlers.put("ProductSeriesGroupID", new ChildElementBinder<CheckModelBSCItem>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    // Attributes on a value element throw when config.exceptionOnUnreadXml() is true, except names
                    // starting with "xmlns". Otherwise they are skipped before the value is read.
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                // The text is read as an int directly, with no converter step.
                instance.productSeriesGroupId = xmlReader.nextTextContentAsInt();
            }
        });

        // Attributes are handled as in the integer binders; only the value step differs, because
        // the text is a string passed through the converter.
        handlers.put("ProductName", new ChildElementBinder<CheckModelBSCItem>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                // TypeConverterNotFoundException passes through unchanged. Any other exception from the converter is
                // wrapped in an IOException with the original as cause.
                try {
                    instance.productName = converter.read(xmlReader.nextTextContent());
                } catch (TypeConverterNotFoundException validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });

        // Stores the category ID. As with the other int binders, a missing child leaves 0, and
        // toXml still writes that 0.
        handlers.put("ProductCategoryID", new ChildElementBinder<CheckModelBSCItem>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                instance.productCategoryId = xmlReader.nextTextContentAsInt();
            }
        });

        // Stores productId. A missing <ProductID> child means 0 on read, which toXml then writes
        // as <ProductID>0</ProductID>.
        handlers.put("ProductID", new ChildElementBinder<CheckModelBSCItem>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                instance.productId = xmlReader.nextTextContentAsInt();
            }
        });

        // Stores productSeriesId under the same int rules as the other ID binders.
        handlers.put("ProductSeriesID", new ChildElementBinder<CheckModelBSCItem>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                instance.productSeriesId = xmlReader.nextTextContentAsInt();
            }
        });
        
    }

    /**
     * Returns a new item on each call. Fields with no matching child keep Java defaults: 0 for the
     * four IDs and null for productName.
     */
    @Override public CheckModelBSCItem fromXml(final XmlReader xmlReader, final TikXmlConfig config)  throws IOException {
        final CheckModelBSCItem instance = new CheckModelBSCItem();

        // The item element maps no attributes, so each one either raises an error or is skipped,
        // as decided by config.exceptionOnUnreadXml(). Names starting with xmlns are skipped in
        // both cases.
        while (xmlReader.hasAttribute()) {
            final String name = xmlReader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.skipAttributeValue();
            }
        }


          // Child elements may arrive in any order. The loop leaves only by returning, once hasElement()
          // and hasTextContent() are both false, or by throwing.
          while (true) {
              if (xmlReader.hasElement()) {
                  // beginElement opens the child and nextElementName gives its tag. After a known
                  // binder has consumed the content, endElement closes the child so the next
                  // sibling can be checked.
                  xmlReader.beginElement();
                  final String tag = xmlReader.nextElementName();
                  // Example: <item><ProductID>7</ProductID><ProductName>X</ProductName></item>
                  // sets productId to 7 and productName to the converter's read of X. The other
                  // three IDs stay 0.
                  final ChildElementBinder<CheckModelBSCItem> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.fromXml(xmlReader, config, instance);
                      xmlReader.endElement();
                  } else {
                      // Unknown tags fail here with the tag name and getPath() in the message. With
                      // config.exceptionOnUnreadXml() false, they go to skipRemainingElement() and reading continues.
                      if (config.exceptionOnUnreadXml()) {
                          throw new IOException("Could not map the xml element with the tag name <"+tag+"> at path '"+xmlReader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.skipRemainingElement();
                      }
                  }
              } else {
                  // Loose text directly inside the item element, outside any child, has no field
                  // to go to.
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
     * Nothing is written for a null instance. The element takes the name argument, or
     * "checkModelBSCItem" when it is null; CheckModelBSC2Xml passes "item".
     */
    @Override public void toXml(final XmlWriter xmlWriter, final TikXmlConfig config, final CheckModelBSCItem instance, String name) throws IOException {
        
        if (instance != null) {
            xmlWriter.beginElement(!(name != null) ? "checkModelBSCItem" : name);

            
              // The int fields are always written because a primitive has no null state, and a 0
              // written here reads back as 0.
              xmlWriter.beginElement("ProductSeriesGroupID");
              xmlWriter.textContent(instance.productSeriesGroupId);
              xmlWriter.endElement();
          // A null productName writes no ProductName element, so a round trip keeps it null.
          if (instance.productName != null) {
            
              xmlWriter.beginElement("ProductName");
              final String text = instance.productName;
              if (text != null) {
                  try {
                      xmlWriter.textContent(converter.write(text));
                  } catch (TypeConverterNotFoundException validationException) {
                      throw validationException;
                  } catch (Exception exception) {
                      throw new IOException(exception);
                  }
              }
              xmlWriter.endElement();
          }

            
              // The output order is fixed here, but fromXml dispatches by tag, so it accepts these
              // children in any order.
              xmlWriter.beginElement("ProductCategoryID");
              xmlWriter.textContent(instance.productCategoryId);
              xmlWriter.endElement();
            
              xmlWriter.beginElement("ProductID");
              xmlWriter.textContent(instance.productId);
              xmlWriter.endElement();
            
              xmlWriter.beginElement("ProductSeriesID");
              xmlWriter.textContent(instance.productSeriesId);
              xmlWriter.endElement();
            // Closes the item element opened at the top of this method, after all five children.
            xmlWriter.endElement();
        }
    }

}
