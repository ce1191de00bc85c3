/*
 * Converts between an XML item element and a CLItem in both directions, using the tikxml reader
 * and writer. The constructor fills elementAdapters with one binder per child tag. fromXml creates
 * a CLItem, checks the item's own attributes, then looks up each child tag in that map and lets
 * the matching binder set one field; children with no binder are skipped or rejected according to
 * config.exceptionOnUnreadXml(). toXml goes through the fields in a fixed order, writing a child
 * element for each non-null string field and then id and order on every call. Most string fields
 * pass through the shared stringConverter both ways, while country, language, locale and name are
 * copied as plain text.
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

/**
 * After construction neither field is reassigned, so one adapter can serve many fromXml and toXml
 * calls in turn; each read gets its own CLItem, and nothing read from one document is kept for the
 * next.
 */
public class CLItem$$TypeAdapter implements TypeAdapter<CLItem> {
    /**
     * Keys are exact, case-sensitive tag names, looked up with get in fromXml. There are 23 keys,
     * added only in the constructor. Numbered keys such as buyonline_1 or partsnumber_2 are
     * separate entries, so <buyonline> and <buyonline_1> fill different fields and never overwrite
     * each other.
     */
    private Map<String, ChildElementBinder<CLItem>> elementAdapters = new HashMap<String, ChildElementBinder<CLItem>>();
    /**
     * One instance serves all seventeen converter-backed fields, both in the binders' read calls
     * and in the write calls in toXml.
     */
    private HtmlEscapeStringConverter stringConverter = new HtmlEscapeStringConverter();

    /**
     * Each binder gets the reader just after fromXml has opened the child and read its name. It
     * consumes the child's attributes and text and sets exactly one field on the CLItem passed in;
     * fromXml then closes the element. If the same tag appears twice, its binder runs twice and
     * the later text replaces the earlier value.
     */
    public CLItem$$TypeAdapter() {
        // Fills contactUs. contactus_1 is a different key and fills contactUs1.
        elementAdapters.put("contactus", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        // When config.exceptionOnUnreadXml() is true, only names starting with the exact,
                        // case-sensitive prefix "xmlns" are let through. For example, "xmlns:x"
                        // passes, while "XMLNS" or "lang" throws. No element reader here maps any
                        // attribute, so when exceptionOnUnreadXml() is false every attribute is dropped.
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            // The message names the attribute and reader.getPath(), so the failure
                            // can be traced back to its place in the input.
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        // Moves past this attribute's value so that the next hasAttribute call
                        // looks at the following attribute rather than the same one.
                        reader.skipAttributeValue();
                    }

                    // The attribute loop runs before the value is taken, in the same order toXml
                    // uses for the item element itself.
                    try {
                        // The whole text of the element is read as one string and passed to
                        // stringConverter.read. The result replaces whatever contactUs held
                        // before.
                        value.contactUs = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        // Caught first so this exception keeps its own type. Otherwise the general
                        // Exception catch below would wrap it in an IOException.
                        throw e2;
                    } catch (Exception e) {
                        // Any other failure from the reader or the converter becomes an
                        // IOException with the original as its cause. The outer catch then
                        // rethrows that wrapper.
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    // This fromXml declares no checked exception, so the IOExceptions above escape
                    // through sneakyThrow, unchanged and undeclared. The readers for country,
                    // language, locale, name, id and order declare IOException instead and need no
                    // wrapper.
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills videoBasic. toXml writes this element second, straight after contactus.
        elementAdapters.put("videobasic", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.videoBasic = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills partsNumber. The separate keys partsnumber_1 and partsnumber_2 fill partsNumber1
        // and partsNumber2, so the three tags never overwrite one another.
        elementAdapters.put("partsnumber", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.partsNumber = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills errorMessage. As with every converter-backed binder, a reader or converter failure
        // here reaches the caller as the wrapping IOException, rethrown unchecked.
        elementAdapters.put("errormessage", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.errorMessage = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Unlike the converter-backed fields, country stores reader.nextTextContent() as it is. The value is
        // not converted, so there is no wrapping step.
        elementAdapters.put("country", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                // Same attribute rule as every binder. With exceptionOnUnreadXml() false, <country
                // code="x">DE</country> drops code and keeps only the text DE.
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.country = reader.nextTextContent();
            }
        });
        // Fills buyOnline. buyonline_1 is its own key, filling buyOnline1.
        elementAdapters.put("buyonline", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.buyOnline = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills firmwareFaq. Lookup is by exact tag, so <firmwarefaq> never reaches the faq
        // binder, and the reverse holds too.
        elementAdapters.put("firmwarefaq", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.firmwareFaq = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills buyOnline1. toXml writes it right after firmwarefaq and before quicksetupvideo.
        elementAdapters.put("buyonline_1", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.buyOnline1 = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills quickSetupVideo. setupvideo is a separate key for setupVideo, so the two tags fill
        // different fields.
        elementAdapters.put("quicksetupvideo", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.quickSetupVideo = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills snc with the converted text, like the other converter-backed binders.
        elementAdapters.put("snc", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.snc = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Stored directly from reader.nextTextContent(), the same as country.
        elementAdapters.put("language", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                // Raw text, not passed through stringConverter. A second <language> in the same
                // item replaces this value.
                value.language = reader.nextTextContent();
            }
        });
        // Stored directly from reader.nextTextContent(), the same as country.
        elementAdapters.put("locale", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                // Raw text as well. toXml writes locale back through writer.textContent with no
                // converter.
                value.locale = reader.nextTextContent();
            }
        });
        // Fills manual. toXml writes it after locale and before contactus_1.
        elementAdapters.put("manual", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.manual = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills contactUs1, kept apart from contactUs by its distinct key.
        elementAdapters.put("contactus_1", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.contactUs1 = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Registered before partsnumber_1. That order has no effect, because fromXml finds binders
        // by key and never iterates the map.
        elementAdapters.put("partsnumber_2", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.partsNumber2 = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills setupVideo. Only the exact tag setupvideo matches; quicksetupvideo goes to its own
        // binder.
        elementAdapters.put("setupvideo", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.setupVideo = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills partsNumber1 with the converted text.
        elementAdapters.put("partsnumber_1", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.partsNumber1 = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills faq. Duplicate <faq> children leave only the last one's text.
        elementAdapters.put("faq", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.faq = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Stored directly from reader.nextTextContent(), the same as country.
        elementAdapters.put("name", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                // value.name is the CLItem field. The local name above holds only attribute names
                // and never ends up in the field.
                value.name = reader.nextTextContent();
            }
        });
        // Fills recycle with the converted text.
        elementAdapters.put("recycle", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.recycle = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Fills videoAdvanced, the last string field toXml writes before id and order.
        elementAdapters.put("videoadvanced", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) {
                try {
                    String name;
                    while(reader.hasAttribute()) {
                        name = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                        }
                        reader.skipAttributeValue();
                    }

                    try {
                        value.videoAdvanced = stringConverter.read(reader.nextTextContent());
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // id and order are the only fields read through reader.nextTextContentAsInt() instead of nextTextContent() and the
        // converter. On write they go through writer.K, not writer.R.
        elementAdapters.put("id", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                // The element text is parsed into an int, so <id>42</id> sets id to 42. If no <id>
                // child appears, this binder never runs and id keeps its initial value.
                value.id = reader.nextTextContentAsInt();
            }
        });
        elementAdapters.put("order", new ChildElementBinder<CLItem>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, CLItem value) throws IOException {
                String name;
                while(reader.hasAttribute()) {
                    name = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                // Parsed the same way as id. For example <order>7</order> sets order to 7.
                value.order = reader.nextTextContentAsInt();
            }
        });
    }

    /**
     * Always builds a fresh CLItem. The item's own attributes are checked first, then its children
     * are handled until neither reader.hasElement() nor reader.hasTextContent() holds. Any field whose element is absent
     * keeps the value CLItem's constructor gave it, so an item with no children yields a CLItem
     * that has only those initial values.
     */
    @Override
    public CLItem fromXml(XmlReader reader, TikXmlConfig config) throws IOException {
        // This one object goes to every matched binder, so the fields are set in the order their
        // children appear in the document.
        CLItem value = new CLItem();
        // Holds attribute names first and element names later. No value carries over between the
        // two loops.
        String name;

        // No attribute of the item element maps to a field. Each one is either rejected or
        // skipped, so <item lang="x"> throws when exceptionOnUnreadXml() is true and is silently
        // read past when it is false.
        while(reader.hasAttribute()) {
            name = reader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                // Thrown before any child is read, so nothing of the item is returned.
                throw new IOException("Could not map the xml attribute with the name '" + name + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            }
            reader.skipAttributeValue();
        }

        while(true) {
            // The loop has only one exit: the final else, reached when both reader.hasElement() and
            // reader.hasTextContent() are false.
            if(reader.hasElement()) {
                // Opens the child so that nextElementName returns its tag and the chosen binder
                // can read its attributes and text.
                reader.beginElement();

                // The tag name read here is the lookup key. For <FAQ>, get returns null and the
                // element counts as unknown.
                name = reader.nextElementName();
                ChildElementBinder<CLItem> adapter = elementAdapters.get(name);
                if (adapter != null) {
                    // The binder consumes the child's attributes and text content. After it
                    // returns, the reader is ready for endElement on this child.
                    adapter.fromXml(reader, config, value);
                    // reader.endElement() follows only a matched element. The skip branch below calls
                    // reader.skipRemainingElement() alone.
                    reader.endElement();
                } else {
                    // skip the unknown tag, so we can proceed finding our known tags in this object
                    if(config.exceptionOnUnreadXml()) {
                        // Thrown at the first unknown child. Fields already set on value are lost,
                        // because the object is never returned.
                        throw new IOException("Could not map the xml element with the tag name <" + name + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    } else {
                        // Consumes the unknown child and everything nested in it, so the loop
                        // resumes at the next sibling. Example with exceptionOnUnreadXml() false:
                        // <item><extra><x/></extra><id>3</id></item> yields id 3.
                        reader.skipRemainingElement();
                    }
                }
            } else if (reader.hasTextContent()) {
                // When exceptionOnUnreadXml() is false, this content is passed over and the loop continues, so later
                // known tags after it are still found.
                if (config.exceptionOnUnreadXml()) {
                    // Any stray text directly inside the item fails the whole read when
                    // exceptionOnUnreadXml() is true, even whitespace-free text between known
                    // children.
                    throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    // Consumes the text so that the next pass tests what follows it.
                    reader.skipTextContent();
                }
            } else {
                // Reached once the item has no more children or text. This method does not close
                // the item element itself.
                break;
            }
        }
        // The CLItem is handed back with every field set from a matched child, and the rest as
        // constructed.
        return value;
    }

    /**
     * Writes nothing for a null value. Otherwise it emits a single element whose children follow
     * the fixed order below, not any input order, so a read followed by a write can reorder an
     * item's children. It declares no checked exception: writer IOExceptions and the wrapped
     * converter failures leave through sneakyThrow.
     */
    @Override
    public void toXml(XmlWriter writer, TikXmlConfig config, CLItem value, String elementName) {
        try {
            if (value != null) {
                // A null elementName gives <item>...</item>, while passing "entry" gives
                // <entry>...</entry> with the same children.
                if (elementName == null) {
                    writer.beginElement("item");
                } else {
                    writer.beginElement(elementName);
                }

                // Elements

                if (value.contactUs != null) {
                    // The child is opened only for a non-null field, so a null contactUs writes no
                    // <contactus> at all, and reading that output back leaves contactUs as
                    // CLItem's constructor set it.
                    writer.beginElement("contactus");
                    String valueString;
                if (value.contactUs != null) {
                    try {
                        // The field is turned into text by stringConverter.write. The contactus
                        // binder reads the same element back through stringConverter.read.
                        valueString = stringConverter.write(value.contactUs);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        // As on read, a TypeConverterNotFoundException propagates as it is and any other Exception is
                        // wrapped in an IOException.
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    // Closes contactus before the next sibling is opened. Without it, every later
                    // child would be nested inside contactus.
                    writer.endElement();
                }

                if (value.videoBasic != null) {
                    // Same pattern for videoBasic: the element appears only when the field is
                    // non-null.
                    writer.beginElement("videobasic");
                    String valueString;
                if (value.videoBasic != null) {
                    try {
                        valueString = stringConverter.write(value.videoBasic);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.partsNumber != null) {
                    // Writes partsNumber. partsnumber_1 and partsnumber_2 come later, in their own
                    // blocks.
                    writer.beginElement("partsnumber");
                    String valueString;
                if (value.partsNumber != null) {
                    try {
                        valueString = stringConverter.write(value.partsNumber);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.errorMessage != null) {
                    // Written fourth, after partsnumber and before country.
                    writer.beginElement("errormessage");
                    String valueString;
                if (value.errorMessage != null) {
                    try {
                        valueString = stringConverter.write(value.errorMessage);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.country != null) {
                    // country is written as plain text with no converter, matching the country
                    // binder, which stores plain text.
                    writer.beginElement("country");
                    if (value.country != null) {
                        writer.textContent(value.country);
                    }
                    writer.endElement();
                }

                if (value.buyOnline != null) {
                    // Writes buyOnline through the converter. buyOnline1 follows two blocks later.
                    writer.beginElement("buyonline");
                    String valueString;
                if (value.buyOnline != null) {
                    try {
                        valueString = stringConverter.write(value.buyOnline);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.firmwareFaq != null) {
                    // Writes firmwareFaq under its own tag, separate from faq further down.
                    writer.beginElement("firmwarefaq");
                    String valueString;
                if (value.firmwareFaq != null) {
                    try {
                        valueString = stringConverter.write(value.firmwareFaq);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.buyOnline1 != null) {
                    // The tag keeps its underscore, so the buyonline_1 binder is the one that
                    // reads it back.
                    writer.beginElement("buyonline_1");
                    String valueString;
                if (value.buyOnline1 != null) {
                    try {
                        valueString = stringConverter.write(value.buyOnline1);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.quickSetupVideo != null) {
                    // Writes quickSetupVideo. setupVideo has its own block after partsnumber_2.
                    writer.beginElement("quicksetupvideo");
                    String valueString;
                if (value.quickSetupVideo != null) {
                    try {
                        valueString = stringConverter.write(value.quickSetupVideo);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.snc != null) {
                    // Writes snc through the converter, between quicksetupvideo and language.
                    writer.beginElement("snc");
                    String valueString;
                if (value.snc != null) {
                    try {
                        valueString = stringConverter.write(value.snc);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.language != null) {
                    // Plain text, like country. No converter call, so no wrapping catch is needed.
                    writer.beginElement("language");
                    if (value.language != null) {
                        writer.textContent(value.language);
                    }
                    writer.endElement();
                }

                if (value.locale != null) {
                    // Plain text, written right after language.
                    writer.beginElement("locale");
                    if (value.locale != null) {
                        writer.textContent(value.locale);
                    }
                    writer.endElement();
                }

                if (value.manual != null) {
                    // Writes manual through the converter.
                    writer.beginElement("manual");
                    String valueString;
                if (value.manual != null) {
                    try {
                        valueString = stringConverter.write(value.manual);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.contactUs1 != null) {
                    // Writes contactUs1 under contactus_1, which the matching binder reads back
                    // into contactUs1.
                    writer.beginElement("contactus_1");
                    String valueString;
                if (value.contactUs1 != null) {
                    try {
                        valueString = stringConverter.write(value.contactUs1);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.partsNumber2 != null) {
                    // partsnumber_2 comes before setupvideo and partsnumber_1, following the field
                    // order rather than the numbering.
                    writer.beginElement("partsnumber_2");
                    String valueString;
                if (value.partsNumber2 != null) {
                    try {
                        valueString = stringConverter.write(value.partsNumber2);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.setupVideo != null) {
                    // Writes setupVideo through the converter.
                    writer.beginElement("setupvideo");
                    String valueString;
                if (value.setupVideo != null) {
                    try {
                        valueString = stringConverter.write(value.setupVideo);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.partsNumber1 != null) {
                    // Writes partsNumber1 under partsnumber_1.
                    writer.beginElement("partsnumber_1");
                    String valueString;
                if (value.partsNumber1 != null) {
                    try {
                        valueString = stringConverter.write(value.partsNumber1);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.faq != null) {
                    // Writes faq through the converter, after partsnumber_1.
                    writer.beginElement("faq");
                    String valueString;
                if (value.faq != null) {
                    try {
                        valueString = stringConverter.write(value.faq);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.name != null) {
                    // Plain text, with no converter, matching the name binder.
                    writer.beginElement("name");
                    if (value.name != null) {
                        writer.textContent(value.name);
                    }
                    writer.endElement();
                }

                if (value.recycle != null) {
                    // Writes recycle through the converter.
                    writer.beginElement("recycle");
                    String valueString;
                if (value.recycle != null) {
                    try {
                        valueString = stringConverter.write(value.recycle);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                if (value.videoAdvanced != null) {
                    // Last of the null-checked string fields.
                    writer.beginElement("videoadvanced");
                    String valueString;
                if (value.videoAdvanced != null) {
                    try {
                        valueString = stringConverter.write(value.videoAdvanced);
                        writer.textContent(valueString);
                    } catch (TypeConverterNotFoundException e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.endElement();
                }

                // id and order are ints, so they are written on every call with no null check. An
                // item whose id was never set still gets an <id> child holding the field's current
                // int, for example <id>0</id>.
                writer.beginElement("id");
                writer.textContent(value.id);
                writer.endElement();

                // Written last among the children, always after id.
                writer.beginElement("order");
                writer.textContent(value.order);
                writer.endElement();


                // Closes the element opened at the top with elementName or "item". It must come
                // after every child, or the children would end up outside it.
                writer.endElement();
            }
        } catch (Throwable t) {
            // Catches the writer's checked IOExceptions and the wrapped converter failures and
            // rethrows the same object undeclared. A TypeConverterNotFoundException passes through
            // the same path unchanged.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast checks nothing at run time, since T erases to Throwable, so any throwable
        // passes through as it is.
        throw (T) thrown;
    }
}
