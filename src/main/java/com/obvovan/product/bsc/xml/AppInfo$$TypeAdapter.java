/*
 * Reads and writes AppInfo objects as XML elements with iconName, appName, sort and url children.
 * fromXml starts from an empty AppInfo and consumes the element's own attributes. It then looks
 * each child tag up in the handlers map and lets the matching binder set one field; the url child
 * goes to the AppInfoUrl adapter taken from config. toXml writes the fields in a fixed order
 * (iconName, appName, sort, url) as one child element each, leaving out null strings and a null
 * url. Only appName passes through the shared HTML-escape converter, in both directions; iconName
 * is stored and written as is.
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

public class AppInfo$$TypeAdapter implements TypeAdapter<AppInfo> {

    /**
     * Maps a child tag name to the binder that fills one AppInfo field. It is filled once in the
     * constructor and only read afterwards. Lookup uses exact string keys, so a tag such as
     * <IconName> counts as unknown.
     */
    private Map<String, ChildElementBinder<AppInfo>> handlers = new HashMap<>();

    /**
     * One converter instance is shared by the appName read and write paths. It is used for appName
     * only, never for iconName.
     */
    private HtmlEscapeStringConverter converter = new HtmlEscapeStringConverter();

    
    public AppInfo$$TypeAdapter() {
        // Attributes on <iconName> are drained first, and then the element's text becomes the
        // field unchanged. If the same child appears twice, the second value overwrites the first.
        handlers.put("iconName", new ChildElementBinder<AppInfo>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final AppInfo instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    // Attribute names starting with "xmlns" are never rejected, even when
                    // config.exceptionOnUnreadXml() is true. They are skipped like any other.
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                instance.iconName = xmlReader.nextTextContent();
            }
        });

        // Attribute handling is the same as for iconName; only the value step differs, because the
        // text goes through the converter.
        handlers.put("appName", new ChildElementBinder<AppInfo>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final AppInfo instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                // TypeConverterNotFoundException is rethrown unchanged so callers see that type. Any other converter
                // failure is wrapped in an IOException with the cause kept.
                try {
                    instance.appName = converter.read(xmlReader.nextTextContent());
                } catch (TypeConverterNotFoundException validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });

        handlers.put("sort", new ChildElementBinder<AppInfo>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final AppInfo instance) throws IOException {
                while (xmlReader.hasAttribute()){
                    final String name = xmlReader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.getPath());
                    } else {
                        xmlReader.skipAttributeValue();
                    }
                }

                // Stored as a primitive int. When no <sort> child appears, sort stays 0, and toXml
                // still writes <sort>0</sort>, so an absent value and an explicit 0 read back the
                // same.
                instance.sort = xmlReader.nextTextContentAsInt();
            }
        });

        // There is no attribute loop here because the AppInfoUrl adapter reads the <url> element's
        // attributes itself, and its Android value is one of them. The adapter is fetched from
        // config on every <url> child.
        handlers.put("url", new ChildElementBinder<AppInfo>() {
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final AppInfo instance) throws IOException {
                instance.url = config.getTypeAdapter(AppInfoUrl.class).fromXml(xmlReader, config);
            }
        });
        
    }

    /**
     * Builds a fresh AppInfo on each call. Fields with no matching child keep their Java defaults:
     * null for iconName, appName and url, and 0 for sort.
     */
    @Override public AppInfo fromXml(final XmlReader xmlReader, final TikXmlConfig config)  throws IOException {
        final AppInfo instance = new AppInfo();

        // AppInfo maps no attributes, so every attribute on this element either raises an error or
        // is skipped, as decided by config.exceptionOnUnreadXml().
        while (xmlReader.hasAttribute()) {
            final String name = xmlReader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.skipAttributeValue();
            }
        }


          // Children may arrive in any order. The loop leaves only by returning, once both hasElement() and
          // hasTextContent() are false, or by throwing.
          while (true) {
              if (xmlReader.hasElement()) {
                  // beginElement opens the child and nextElementName yields its tag. endElement
                  // runs only after a known binder has read the content, which closes the child
                  // before the next sibling is examined.
                  xmlReader.beginElement();
                  final String tag = xmlReader.nextElementName();
                  // Example: for <item><sort>2</sort><extra/></item> with exceptionOnUnreadXml
                  // false, the sort binder sets sort to 2 and <extra> finds no handler and is
                  // skipped. With nothing left, the loop returns the instance.
                  final ChildElementBinder<AppInfo> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.fromXml(xmlReader, config, instance);
                      xmlReader.endElement();
                  } else {
                      // When config.exceptionOnUnreadXml() is false, unknown child elements are handed to skipRemainingElement() and
                      // reading continues instead of failing.
                      if (config.exceptionOnUnreadXml()) {
                          throw new IOException("Could not map the xml element with the tag name <"+tag+"> at path '"+xmlReader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.skipRemainingElement();
                      }
                  }
              } else {
                  // Text sitting directly inside the AppInfo element, outside any child, has no
                  // field to go to. It either raises an error or is skipped, and then the loop
                  // checks again.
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
     * A null instance writes nothing, not even an empty element. The element takes the name
     * argument, or "item" when name is null.
     */
    @Override public void toXml(final XmlWriter xmlWriter, final TikXmlConfig config, final AppInfo instance, String name) throws IOException {
        
        if (instance != null) {
            xmlWriter.beginElement(!(name != null) ? "item" : name);

          // A null string field writes no element at all, so reading the output back leaves that
          // field null again.
          if (instance.iconName != null) {
            
              xmlWriter.beginElement("iconName");
              final String text = instance.iconName;
              if (text != null) {
                  xmlWriter.textContent(text);
              }
              xmlWriter.endElement();
          }

          if (instance.appName != null) {
            
              xmlWriter.beginElement("appName");
              final String text = instance.appName;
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

            
              // sort is written unconditionally because a primitive int has no null state.
              xmlWriter.beginElement("sort");
              xmlWriter.textContent(instance.sort);
              xmlWriter.endElement();
          if (instance.url != null) {
            // The nested element is named "url", which matches the handler key used when reading,
            // so the output reads back into the same field.
            config.getTypeAdapter(AppInfoUrl.class).toXml(xmlWriter, config, instance.url, "url");
          }

            // Closes the element opened with the instance's name; each beginElement above is
            // paired with an endElement.
            xmlWriter.endElement();
        }
    }

}
