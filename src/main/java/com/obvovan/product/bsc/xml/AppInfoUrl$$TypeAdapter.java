package com.obvovan.product.bsc.xml;

import f8.b_2;
import f8.i_2;
import f8.k_2;

import g8.e_2;

import i8.a_2;
import i8.c_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the other adapters here, handlers are keyed by attribute name, and the element is
 * expected to carry no children or text.
 */
public class AppInfoUrl$$TypeAdapter implements c_2<AppInfoUrl> {

    private Map<String, a_2<AppInfoUrl>> handlers = new HashMap<>();

    private e_2 converter = new e_2();

    
    public AppInfoUrl$$TypeAdapter() {
        // Matched case-sensitively, so "Android" sets the field while "android" is treated as
        // unmapped.
        handlers.put("Android", new a_2<AppInfoUrl>() {
            @Override public void a(final i_2 xmlReader, final b_2 tikConfig, final AppInfoUrl instance) throws IOException {
                
                try {
                    instance.android = converter.a(xmlReader.S());
                } catch (f8.e_2 validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });
        
    }

    @Override public AppInfoUrl b(final i_2 xmlReader, final b_2 tikConfig)  throws IOException {
        final AppInfoUrl instance = new AppInfoUrl();

        while (xmlReader.i()) {
            final String name = xmlReader.R();
            // Known attributes go to their handler. Unknown ones, other than xmlns-prefixed names,
            // throw when tikConfig.a() is true.
            final a_2<AppInfoUrl> typeAdapter = handlers.get(name);
            if (typeAdapter != null) {
              typeAdapter.a(xmlReader, tikConfig, instance);
            } else {
                if (tikConfig.a() && !name.startsWith("xmlns")) {
                    throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    xmlReader.L0();
                }
            }
        }

          // Leftover child elements or text throw when tikConfig.a() is true. Otherwise
          // consecutive child elements each pass through e() and N0() until j() is false.
          while (xmlReader.j() || xmlReader.q()) {
              if (xmlReader.j()) {
                  if (tikConfig.a()) {
                      throw new IOException("Could not map the xml element with the tag name '"+xmlReader.U()+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                  } else {
                      while (xmlReader.j()) {
                          xmlReader.e();
                          xmlReader.N0();
                      }
                  }
              } else if (xmlReader.q()) {
                  if (tikConfig.a()) {
                      throw new IOException("Could not map the xml element's text content at path '"+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                  } else {
                      xmlReader.O0();
                  }
              }
          }

        // Returned with android still null when the attribute is absent.
        return instance;
    }

    @Override public void a(final k_2 xmlWriter, final b_2 tikConfig, final AppInfoUrl instance, String name) throws IOException {
        
        if (instance != null) {
            // A null name falls back to "Url". A null android value writes the element with no
            // Android attribute.
            xmlWriter.f(!(name != null) ? "Url" : name);

          if (instance.android != null) {
            
              final String text = instance.android;
              if (text != null) {
                  try {
                      xmlWriter.e("Android", converter.b(text));
                  } catch (f8.e_2 validationException) {
                      throw validationException;
                  } catch (Exception exception) {
                      throw new IOException(exception);
                  }
              }
          }

            xmlWriter.g();
        }
    }

}
