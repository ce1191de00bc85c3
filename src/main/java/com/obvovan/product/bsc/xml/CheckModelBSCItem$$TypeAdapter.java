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
 * Tag names are case-sensitive and capitalised, such as ProductSeriesGroupID. The writer emits the
 * same names, so both sides must change together.
 */
public class CheckModelBSCItem$$TypeAdapter implements c_2<CheckModelBSCItem> {

    /**
     * One handler per field is registered in the constructor, and the map is not changed after
     * that.
     */
    private Map<String, b_2<CheckModelBSCItem>> handlers = new HashMap<>();

    private e_2 converter = new e_2();

    
    public CheckModelBSCItem$$TypeAdapter() {
        handlers.put("ProductSeriesGroupID", new b_2<CheckModelBSCItem>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    // Attributes on a value element throw when tikConfig.a() is true, except names
                    // starting with "xmlns". Otherwise they are skipped before the value is read.
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // If ProductSeriesGroupID appears twice, the later value overwrites the earlier
                // one. If it is absent, the field stays 0.
                instance.productSeriesGroupId = xmlReader.i0();
            }
        });

        handlers.put("ProductName", new b_2<CheckModelBSCItem>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // f8.e_2 passes through unchanged. Any other exception from the converter is
                // wrapped in an IOException with the original as cause.
                try {
                    instance.productName = converter.a(xmlReader.f0());
                } catch (f8.e_2 validationException) {
                  throw validationException;
                } catch (Exception exception) {
                    throw new IOException(exception);
                }
            }
        });

        // The same attribute rule and last-value-wins behaviour apply to each int field.
        handlers.put("ProductCategoryID", new b_2<CheckModelBSCItem>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                instance.productCategoryId = xmlReader.i0();
            }
        });

        handlers.put("ProductID", new b_2<CheckModelBSCItem>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                instance.productId = xmlReader.i0();
            }
        });

        handlers.put("ProductSeriesID", new b_2<CheckModelBSCItem>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCItem instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                instance.productSeriesId = xmlReader.i0();
            }
        });
        
    }

    @Override public CheckModelBSCItem b(final i_2 xmlReader, final f8.b_2 tikConfig)  throws IOException {
        final CheckModelBSCItem instance = new CheckModelBSCItem();

        while (xmlReader.i()) {
            final String name = xmlReader.R();
            if (tikConfig.a() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.L0();
            }
        }


          // Child elements may arrive in any order. The loop leaves only by returning, once j()
          // and q() are both false, or by throwing.
          while (true) {
              if (xmlReader.j()) {
                  xmlReader.e();
                  final String tag = xmlReader.U();
                  final b_2<CheckModelBSCItem> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.a(xmlReader, tikConfig, instance);
                      xmlReader.g();
                  } else {
                      // Unknown tags fail here with the tag name and M() in the message. With
                      // tikConfig.a() false, they go to N0() and reading continues.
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

    @Override public void a(final k_2 xmlWriter, final f8.b_2 tikConfig, final CheckModelBSCItem instance, String name) throws IOException {
        
        if (instance != null) {
            // A null instance writes nothing. A null name falls back to "checkModelBSCItem".
            xmlWriter.f(!(name != null) ? "checkModelBSCItem" : name);

            
              // The int fields have no null check, so all four are written even when 0. Only
              // ProductName is skipped when null.
              xmlWriter.f("ProductSeriesGroupID");
              xmlWriter.K(instance.productSeriesGroupId);
              xmlWriter.g();
          if (instance.productName != null) {
            
              xmlWriter.f("ProductName");
              final String text = instance.productName;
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

            
              xmlWriter.f("ProductCategoryID");
              xmlWriter.K(instance.productCategoryId);
              xmlWriter.g();
            
              xmlWriter.f("ProductID");
              xmlWriter.K(instance.productId);
              xmlWriter.g();
            
              // Elements are always written in this fixed order, while the reader accepts any
              // order.
              xmlWriter.f("ProductSeriesID");
              xmlWriter.K(instance.productSeriesId);
              xmlWriter.g();
            xmlWriter.g();
        }
    }

}
