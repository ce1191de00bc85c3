package com.obvovan.product.bsc.xml;

import f8.i_2;
import f8.k_2;

import g8.e_2;

import i8.b_2;
import i8.c_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps AppInfo to and from XML. Child tag names in the handler map are case-sensitive and match
 * the names the writer emits, so renaming one side alone breaks round trips.
 */
public class AppInfo$$TypeAdapter implements c_2<AppInfo> {

    /**
     * Filled once in the constructor and only read afterwards. A tag absent from this map counts
     * as unmapped.
     */
    private Map<String, b_2<AppInfo>> handlers = new HashMap<>();

    private e_2 converter = new e_2();

    
    public AppInfo$$TypeAdapter() {
        handlers.put("iconName", new b_2<AppInfo>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final AppInfo instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    // Attribute names starting with "xmlns" are never rejected, even when
                    // tikConfig.a() is true. They are skipped like any other.
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // The value is read only after every attribute is consumed. A repeated iconName
                // element overwrites the earlier value.
                instance.iconName = xmlReader.f0();
            }
        });

        handlers.put("appName", new b_2<AppInfo>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final AppInfo instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // f8.e_2 is rethrown unchanged so callers see that type. Any other converter
                // failure is wrapped in an IOException with the cause kept.
                try {
                    instance.appName = converter.a(xmlReader.f0());
                } catch (f8.e_2 validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });

        handlers.put("sort", new b_2<AppInfo>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final AppInfo instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // A missing sort element leaves the field at 0.
                instance.sort = xmlReader.i0();
            }
        });

        handlers.put("url", new b_2<AppInfo>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final AppInfo instance) throws IOException {
                // There is no attribute loop here, because the AppInfoUrl adapter handles the url
                // element's own attributes.
                instance.url = tikConfig.b(AppInfoUrl.class).b(xmlReader, tikConfig);
            }
        });
        
    }

    @Override public AppInfo b(final i_2 xmlReader, final f8.b_2 tikConfig)  throws IOException {
        final AppInfo instance = new AppInfo();

        while (xmlReader.i()) {
            final String name = xmlReader.R();
            if (tikConfig.a() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.L0();
            }
        }


          // Children may arrive in any order. The loop leaves only by returning, once both j() and
          // q() are false, or by throwing.
          while (true) {
              if (xmlReader.j()) {
                  xmlReader.e();
                  final String tag = xmlReader.U();
                  final b_2<AppInfo> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.a(xmlReader, tikConfig, instance);
                      xmlReader.g();
                  } else {
                      // When tikConfig.a() is false, unknown child elements are handed to N0() and
                      // reading continues instead of failing.
                      if (tikConfig.a()) {
                          throw new IOException("Could not map the xml element with the tag name <"+tag+"> at path '"+xmlReader.M()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.N0();
                      }
                  }
              } else {
                  if (xmlReader.q()) {
                      if (tikConfig.a()) {
                          throw new IOException("Could not map the xml element's text content at path '"+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                      } else {
                          xmlReader.O0();
                      }
                  } else {
                      return instance;
                  }
              }
          }
    }

    @Override public void a(final k_2 xmlWriter, final f8.b_2 tikConfig, final AppInfo instance, String name) throws IOException {
        
        if (instance != null) {
            // A null name falls back to the tag "item".
            xmlWriter.f(!(name != null) ? "item" : name);

          if (instance.iconName != null) {
            
              xmlWriter.f("iconName");
              final String text = instance.iconName;
              if (text != null) {
                  xmlWriter.R(text);
              }
              xmlWriter.g();
          }

          if (instance.appName != null) {
            
              xmlWriter.f("appName");
              final String text = instance.appName;
              if (text != null) {
                  try {
                      xmlWriter.R(converter.b(text));
                  } catch (f8.e_2 validationException) {
                      throw validationException;
                  } catch (Exception exception) {
                      throw new IOException(exception);
                  }
              }
              xmlWriter.g();
          }

            
              // sort has no null check, so it is written even when 0.
              xmlWriter.f("sort");
              xmlWriter.K(instance.sort);
              xmlWriter.g();
          if (instance.url != null) {
            tikConfig.b(AppInfoUrl.class).a(xmlWriter, tikConfig, instance.url, "url");
          }

            xmlWriter.g();
        }
    }

}
