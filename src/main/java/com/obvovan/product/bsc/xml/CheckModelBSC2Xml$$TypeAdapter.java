package com.obvovan.product.bsc.xml;

import f8.i_2;
import f8.k_2;

import i8.b_2;
import i8.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a repeated item list. Each item child is read by the CheckModelBSCItem adapter obtained
 * from tikConfig.
 */
public class CheckModelBSC2Xml$$TypeAdapter implements c_2<CheckModelBSC2Xml> {

    private Map<String, b_2<CheckModelBSC2Xml>> handlers = new HashMap<>();

    public CheckModelBSC2Xml$$TypeAdapter() {
        handlers.put("item", new b_2<CheckModelBSC2Xml>() {
            @Override public void a(final i_2 xmlReader, final f8.b_2 tikConfig, final CheckModelBSC2Xml instance) throws IOException {
                // The list is created on the first item only, so an element with no item children
                // leaves items null.
                if (instance.items == null) {
                    instance.items = new ArrayList<>();
                }
              // Items are appended in document order, and duplicates are kept, not merged.
              instance.items.add(tikConfig.b(CheckModelBSCItem.class).b(xmlReader, tikConfig));
            }
        });
        
    }

    @Override public CheckModelBSC2Xml b(final i_2 xmlReader, final f8.b_2 tikConfig)  throws IOException {
        final CheckModelBSC2Xml instance = new CheckModelBSC2Xml();

        while (xmlReader.i()) {
            final String name = xmlReader.R();
            if (tikConfig.a() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '"+name+"' at path "+xmlReader.M()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                xmlReader.L0();
            }
        }


          // Non-item children throw when tikConfig.a() is true and are passed to N0() otherwise.
          // The loop returns once j() and q() are both false.
          while (true) {
              if (xmlReader.j()) {
                  xmlReader.e();
                  final String tag = xmlReader.U();
                  final b_2<CheckModelBSC2Xml> typeAdapter = handlers.get(tag);
                  if (typeAdapter != null) {
                      typeAdapter.a(xmlReader, tikConfig, instance);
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

    @Override public void a(final k_2 xmlWriter, final f8.b_2 tikConfig, final CheckModelBSC2Xml instance, String name) throws IOException {
        
        if (instance != null) {
            // A null name falls back to "checkModelBSC2Xml".
            xmlWriter.f(!(name != null) ? "checkModelBSC2Xml" : name);

          if (instance.items != null) {
            final int size = instance.items.size();
            // Writes in list order, each entry as an item element. A null list writes no item
            // children.
            for (int i = 0; i < size; i++) {
              final CheckModelBSCItem item = instance.items.get(i);
                tikConfig.b(CheckModelBSCItem.class).a(xmlWriter, tikConfig, item, "item");
            }
          }

            xmlWriter.g();
        }
    }

}
