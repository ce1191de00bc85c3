package com.obvovan.product.bsc.xml;

import f8.i_2;
import f8.k_2;

import i8.b_2;
import i8.c_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Top-level mapping with a ProductList child, read by the CheckModelBSC2Xml adapter, and an int
 * Result child.
 */
public class CheckModelBSCXml$$TypeAdapter implements c_2<CheckModelBSCXml> {

    private Map<String, b_2<CheckModelBSCXml>> handlers = new HashMap<>();

    public CheckModelBSCXml$$TypeAdapter() {

        handlers.put("ProductList", new b_2<CheckModelBSCXml>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCXml instance) throws IOException {
                // There is no attribute loop here, because the ProductList element's attributes
                // are handled by the CheckModelBSC2Xml adapter.
                instance.productList = tikConfig.b(CheckModelBSC2Xml.class).b(xmlReader, tikConfig);
            }
        });
        handlers.put("Result", new b_2<CheckModelBSCXml>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSCXml instance) throws IOException {
                while (xmlReader.i()){
                    final String name = xmlReader.R();
                    if (tikConfig.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '"+name+"' at path "+xmlReader.M());
                    } else {
                        xmlReader.L0();
                    }
                }

                // An absent Result leaves 0, and a repeated Result keeps the last value.
                instance.result = xmlReader.i0();
            }
        });
        
    }

    @Override public CheckModelBSCXml b(final i_2 xmlReader, final f8.b_2 tikConfig)  throws IOException {
        final CheckModelBSCXml instance = new CheckModelBSCXml();

        while (xmlReader.i()) {
            final String name = xmlReader.R();
            // Root attributes other than xmlns-prefixed names throw when tikConfig.a() is true,
            // and are skipped otherwise.
            if (tikConfig.a() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.L0();
            }
        }


          // Returns once j() and q() are both false. Children may come in any order.
          while (true) {
              if (xmlReader.j()) {
                  xmlReader.e();
                  final String tag = xmlReader.U();
                  final b_2<CheckModelBSCXml> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.a(xmlReader, tikConfig, instance);
                      // Runs after every matched child, including ProductList, whose reading is
                      // delegated.
                      xmlReader.g();
                  } else {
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

    @Override public void a(final k_2 xmlWriter, final f8.b_2 tikConfig, final CheckModelBSCXml instance, String name) throws IOException {
        
        if (instance != null) {
            // A null name falls back to "items".
            xmlWriter.f(!(name != null) ? "items" : name);

          // A null productList writes no ProductList element, but Result is always written, even
          // when 0.
          if (instance.productList != null) {
            tikConfig.b(CheckModelBSC2Xml.class).a(xmlWriter, tikConfig, instance.productList, "ProductList");
          }

            
              xmlWriter.f("Result");
              xmlWriter.K(instance.result);
              xmlWriter.g();
            xmlWriter.g();
        }
    }

}
