/*
 * Reads and writes AppInfoUrl, whose only value is carried in the Android attribute of its element
 * rather than in a child. fromXml sends each attribute name through the handlers map, and the
 * Android binder reads the value through the HTML-escape converter into android. Child elements
 * and text inside the element are not mapped to anything. toXml writes the element, named "Url"
 * unless a name is passed, and adds the Android attribute only when android is non-null.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TypeConverterNotFoundException;
import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;

import com.tickaroo.tikxml.converter.htmlescape.HtmlEscapeStringConverter;

import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppInfoUrl$$TypeAdapter implements TypeAdapter<AppInfoUrl> {

    /**
     * Keyed by exact attribute name. Only "Android" is registered, so a lowercase "android"
     * attribute counts as unknown.
     */
    private Map<String, AttributeBinder<AppInfoUrl>> handlers = new HashMap<>();

    /**
     * Shared by the read and write paths of the Android attribute.
     */
    private HtmlEscapeStringConverter converter = new HtmlEscapeStringConverter();

    
    public AppInfoUrl$$TypeAdapter() {
        handlers.put("Android", new AttributeBinder<AppInfoUrl>() {
            // The caller has already consumed the attribute name with nextAttributeName, so this
            // binder reads only the value.
            @Override public void fromXml(final XmlReader xmlReader, final TikXmlConfig config, final AppInfoUrl instance) throws IOException {
                
                try {
                    instance.android = converter.read(xmlReader.nextAttributeValue());
                } catch (TypeConverterNotFoundException validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });
        
    }

    /**
     * Returns a fresh AppInfoUrl. If the element has no Android attribute, android stays null; for
     * example, <url/> reads as android == null.
     */
    @Override public AppInfoUrl fromXml(final XmlReader xmlReader, final TikXmlConfig config)  throws IOException {
        final AppInfoUrl instance = new AppInfoUrl();

        while (xmlReader.hasAttribute()) {
            final String name = xmlReader.nextAttributeName();
            // Known attributes go to their handler. Unknown ones, other than xmlns-prefixed names,
            // throw when config.exceptionOnUnreadXml() is true.
            final AttributeBinder<AppInfoUrl> typeAdapter = handlers.get(name);
            if (typeAdapter != null) {
              typeAdapter.fromXml(xmlReader, config, instance);
            } else {
                if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                    throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    xmlReader.skipAttributeValue();
                }
            }
        }

          // Leftover child elements or text throw when config.exceptionOnUnreadXml() is true. Otherwise
          // consecutive child elements each pass through beginElement() and skipRemainingElement() until hasElement() is false.
          while (xmlReader.hasElement() || xmlReader.hasTextContent()) {
              if (xmlReader.hasElement()) {
                  if (config.exceptionOnUnreadXml()) {
                      throw new IOException("Could not map the xml element with the tag name '"+xmlReader.nextElementName()+"' at path "+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                  } else {
                      while (xmlReader.hasElement()) {
                          xmlReader.beginElement();
                          xmlReader.skipRemainingElement();
                      }
                  }
              } else if (xmlReader.hasTextContent()) {
                  if (config.exceptionOnUnreadXml()) {
                      throw new IOException("Could not map the xml element's text content at path '"+xmlReader.getPath()+" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                  } else {
                      xmlReader.skipTextContent();
                  }
              }
          }

        // Reached only when no element and no text remain. In AppInfo's url path, the AppInfo loop
        // then calls endElement to close this element.
        return instance;
    }

    /**
     * A null instance writes nothing. An instance with a null android writes an element with no
     * attributes.
     */
    @Override public void toXml(final XmlWriter xmlWriter, final TikXmlConfig config, final AppInfoUrl instance, String name) throws IOException {
        
        if (instance != null) {
            xmlWriter.beginElement(!(name != null) ? "Url" : name);

          if (instance.android != null) {
            
              final String text = instance.android;
              if (text != null) {
                  try {
                      // The attribute name must match the "Android" handler key for the written
                      // value to read back into android.
                      xmlWriter.attribute("Android", converter.write(text));
                  } catch (TypeConverterNotFoundException validationException) {
                      throw validationException;
                  } catch (Exception exception) {
                      throw new IOException(exception);
                  }
              }
          }

            xmlWriter.endElement();
        }
    }

}
