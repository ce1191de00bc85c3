/*
 * Maps a single EoslXmlItem to and from XML. read fills a new model by handing the id, title,
 * message and negativebutton_txt children to EoslItemBinder instances that also receive this
 * adapter. It throws on or skips other attributes, tags and text depending on typeConverter.a.
 * write always emits id, emits title and message only when set and after passing them through
 * textEncoder, and emits negativebutton_txt only when set, unchanged.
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

import convert.TextConverter;

import binders.EoslItemBinder;

public class EoslXmlItem$$TypeAdapter implements XmlTypeMapper {
  public final HashMap fieldBinders = new HashMap();
  
  /**
   * Used by write for title and message; the binders below are also handed this adapter.
   */
  public final TextConverter textEncoder = new TextConverter(9);

  public EoslXmlItem$$TypeAdapter() {
    // Each binder gets this adapter plus an index from 0 to 3 matching the tag it is registered
    // under.
    fieldBinders.put("id", new EoslItemBinder(this, 0));
    fieldBinders.put("title", new EoslItemBinder(this, 1));
    fieldBinders.put("message", new EoslItemBinder(this, 2));
    fieldBinders.put("negativebutton_txt", new EoslItemBinder(this, 3));
  }

  @Override
  public final Object read(XmlInput reader, b4_2 typeConverter) {
    try {
      EoslXmlItem model = new EoslXmlItem();
      if (reader.hasAttribute()) {
          String attrName;
          do {
              attrName = reader.nextAttributeName();
              // xmlns attributes always pass; others throw when typeConverter.a is true and are
              // skipped otherwise.
              if (typeConverter.a && !attrName.startsWith("xmlns")) {
                  throw new IOException(PathMessages.appendPath(reader, MessageParts.join("Could not map the xml attribute with the name '", attrName, "' at path "), " "
                          + "to java class. Have you annotated such a field in your java class to map this xml attribute? "
                          + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."));
              }
              reader.skipAttributeValue();
          } while (reader.hasAttribute());
      }
      // Loops until no child element and no text remain. Example with typeConverter.a false and
      // <item><id>3</id><extra/></item>: id is bound, extra is skipped whole, then the model is
      // returned.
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
      // Passes every Throwable on unchanged, so the IOExceptions built above reach the caller as
      // they are.
      throw rethrow(throwable);
    }
  }

  @Override
  public final void write(XmlOutput writer, b4_2 typeConverter, Object value, String path) throws
      IOException {
    EoslXmlItem entity = (EoslXmlItem) value;
    if (entity == null) return;
    // The default root tag is item, the same tag the EoslXml adapter passes as path.
    if(path == null) writer.beginElement("item");
    else writer.beginElement(path);
    writer.beginElement("id");
    // id is a primitive and is always written, 0 included.
    writer.writeInt(entity.id);
    writer.endElement();
    // A null title writes no title element at all.
    if(entity.title != null) {
      writer.beginElement("title");
      String converted_title = entity.title;
      if(converted_title != null) {
        try {
          // Any exception from encode is wrapped in an IOException, so write reports only
          // IOException.
          converted_title = this.textEncoder.encode(converted_title);
          writer.writeText(converted_title);
        } catch (Exception titleException) {
          throw new IOException(titleException);
        }
      }
      writer.endElement();
    }
    // message follows the same rule as title: omitted when null, encoded otherwise.
    if(entity.message != null) {
      writer.beginElement("message");
      String converted_message = entity.message;
      if(converted_message != null) {
        try {
          converted_message = this.textEncoder.encode(converted_message);
          writer.writeText(converted_message);
        } catch (Exception messageException) {
          throw new IOException(messageException);
        }
      }
      writer.endElement();
    }
    if(entity.negativeButtonText != null) {
      writer.beginElement("negativebutton_txt");
      String converted_negativeButtonText = entity.negativeButtonText;
      // Unlike title and message, this text skips textEncoder and is written unchanged.
      if(converted_negativeButtonText != null) writer.writeText(converted_negativeButtonText);
      writer.endElement();
    }
    writer.endElement();
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    // Never returns normally; callers throw its result only so the compiler treats that path as
    // ended.
    throw (T) exception;
  }
}
