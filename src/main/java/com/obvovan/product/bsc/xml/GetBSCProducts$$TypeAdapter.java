/*
 * Maps GetBSCProducts to and from XML. read builds the model and sends ProductList and Result
 * children to ProductListBinder instances. It throws on or skips any other attribute, tag or text
 * depending on typeConverter.a. write emits a root, nests the product list under ProductList
 * through the BSCProduct adapter from typeConverter.d, then writes Result.
 */
package com.obvovan.product.bsc.xml;

import xmlio.MessageParts;
import xmlio.XmlInput;
import xmlio.XmlOutput;

import androidx.appcompat.widget.b4_2;

import xmlbind.ElementBinder;
import xmlbind.XmlTypeMapper;

import java.io.IOException;
import java.util.HashMap;

import messages.PathMessages;

import binders.ProductListBinder;

public class GetBSCProducts$$TypeAdapter implements XmlTypeMapper {
  public final HashMap fieldBinders = new HashMap();

  public GetBSCProducts$$TypeAdapter() {
    // Tags are exact, case-sensitive map keys, so productlist or result would be treated as
    // unknown.
    fieldBinders.put("ProductList", new ProductListBinder(0));
    fieldBinders.put("Result", new ProductListBinder(1));
  }

  @Override
  public final Object read(XmlInput reader, b4_2 typeConverter) {
    try {
      GetBSCProducts model = new GetBSCProducts();
      if (reader.hasAttribute()) {
          String attrName;
          do {
              attrName = reader.nextAttributeName();
              // Only xmlns attributes are exempt; the rest throw when typeConverter.a is true and
              // are skipped otherwise.
              if (typeConverter.a && !attrName.startsWith("xmlns")) {
                  throw new IOException(PathMessages.appendPath(reader, MessageParts.join("Could not map the xml attribute with the name '", attrName, "' at path "), " "
                          + "to java class. Have you annotated such a field in your java class to map this xml attribute? "
                          + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
              }
              reader.skipAttributeValue();
          } while (reader.hasAttribute());
      }
      // Alternates between children and stray text and returns the model once both are exhausted.
      while (true) {
        while (reader.hasElement()) {
          reader.beginElement();
          String tagName = reader.nextElementName();

          ElementBinder binder = (ElementBinder) fieldBinders.get(tagName);
          if (binder != null) {
            binder.bind(reader, typeConverter, model);
            reader.endElement();
          } else {
            if (typeConverter.a) {
              throw new IOException(PathMessages.appendPath(reader, MessageParts.join("Could not map the xml element with the tag name <", tagName, "> at path '"), "' "
                      + "to java class. Have you annotated such a field in your java class to map this xml attribute? "
                      + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
            }
            reader.skipRemainingElement();
          }
        }
        if (!reader.hasTextContent()) {
          return model;
        }
        if (typeConverter.a) {
          throw new IOException(PathMessages.appendPath(reader, new StringBuilder("Could not map the xml element's text content at path '"), " "
                  + "to java class. Have you annotated such a field in your java class to map the xml element's text content? "
                  + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
        }
        reader.skipTextContent();
      }
    } catch (Throwable throwable) {
      // Rethrows whatever was caught, unchanged, without read declaring checked exceptions.
      throw rethrow(throwable);
    }
  }

  @Override
  public final void write(XmlOutput writer, b4_2 typeConverter, Object value, String path) throws
      IOException {
    GetBSCProducts entity = (GetBSCProducts) value;
    if (entity == null) return;
    // The root tag defaults to items when path is null.
    writer.beginElement(path == null? "items" : path);
    if (entity.productList != null) {
      // The nested adapter receives ProductList as its path and uses it in place of its own items
      // default; a null productList omits the element.
      typeConverter.d(BSCProduct.class).write(writer, typeConverter, entity.productList, "ProductList");
    }
    // Result is always written, even at 0, after the product list.
    writer.beginElement("Result");
    writer.writeInt(entity.result);
    writer.endElement();
    writer.endElement();
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    // Never returns; the return type exists only so callers can write throw rethrow(...).
    throw (T) exception;
  }
}
