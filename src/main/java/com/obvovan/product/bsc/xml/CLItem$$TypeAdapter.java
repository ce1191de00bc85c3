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
 * Reads and writes one CLItem as XML. Child elements may arrive in any order on read, but they are
 * always written in the fixed order used in a(k_2, ...).
 */
public class CLItem$$TypeAdapter implements c_2<CLItem> {
    /**
     * Keys are matched exactly and case-sensitively, so "contactus" and "contactus_1" fill two
     * separate fields. The map is private and is filled only in the constructor.
     */
    private Map<String, b_2<CLItem>> elementAdapters = new HashMap<String, b_2<CLItem>>();
    /**
     * One converter instance is shared by every string field except country, language, locale and
     * name, which bypass it on both read and write.
     */
    private e_2 stringConverter = new e_2();

    public CLItem$$TypeAdapter() {
        // Every element reader below follows the same pattern: a loop over the element's
        // attributes, then one field assignment. If an element appears twice, the later value
        // overwrites the earlier one.
        elementAdapters.put("contactus", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        // When typeAdapterFactory.a() is true, only names starting with the exact,
                        // case-sensitive prefix "xmlns" are let through. For example, "xmlns:x"
                        // passes, while "XMLNS" or "lang" throws. No element reader here maps any
                        // attribute, so when a() is false every attribute is dropped.
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    // The attribute loop runs before the value is taken, in the same order b()
                    // uses for the item element itself.
                    try {
                        value.contactUs = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    // This a() declares no checked exception, so the IOExceptions above escape
                    // through sneakyThrow, unchanged and undeclared. The readers for country,
                    // language, locale, name, id and order declare IOException instead and need no
                    // wrapper.
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("videobasic", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.videoBasic = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("partsnumber", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.partsNumber = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("errormessage", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.errorMessage = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Unlike the converter-backed fields, country stores reader.f0() as it is. The value is
        // not converted, so there is no wrapping step.
        elementAdapters.put("country", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.country = reader.f0();
            }
        });
        elementAdapters.put("buyonline", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.buyOnline = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("firmwarefaq", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.firmwareFaq = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("buyonline_1", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.buyOnline1 = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("quicksetupvideo", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.quickSetupVideo = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("snc", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.snc = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Stored directly from reader.f0(), the same as country.
        elementAdapters.put("language", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.language = reader.f0();
            }
        });
        // Stored directly from reader.f0(), the same as country.
        elementAdapters.put("locale", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.locale = reader.f0();
            }
        });
        elementAdapters.put("manual", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.manual = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("contactus_1", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.contactUs1 = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("partsnumber_2", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.partsNumber2 = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("setupvideo", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.setupVideo = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("partsnumber_1", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.partsNumber1 = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("faq", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.faq = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // Stored directly from reader.f0(), the same as country.
        elementAdapters.put("name", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.name = reader.f0();
            }
        });
        elementAdapters.put("recycle", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.recycle = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        elementAdapters.put("videoadvanced", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) {
                try {
                    String name;
                    while(reader.i()) {
                        name = reader.R();
                        if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                        }
                        reader.L0();
                    }

                    try {
                        value.videoAdvanced = stringConverter.a(reader.f0());
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        });
        // id and order are the only fields read through reader.i0() instead of f0() and the
        // converter. On write they go through writer.K, not writer.R.
        elementAdapters.put("id", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.id = reader.i0();
            }
        });
        elementAdapters.put("order", new b_2<CLItem>() {
            @Override
            public void a(i_2 reader, f8.b_2 typeAdapterFactory, CLItem value) throws IOException {
                String name;
                while(reader.i()) {
                    name = reader.R();
                    if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + name + "' at path " + reader.M());
                    }
                    reader.L0();
                }

                value.order = reader.i0();
            }
        });
    }

    /**
     * Always builds a fresh CLItem. The item's own attributes are checked first, then its children
     * are handled until neither reader.j() nor reader.q() holds. Any field whose element is absent
     * keeps the value CLItem's constructor gave it, so an item with no children yields a CLItem
     * that has only those initial values.
     */
    @Override
    public CLItem b(i_2 reader, f8.b_2 typeAdapterFactory) throws IOException {
        CLItem value = new CLItem();
        String name;

        while(reader.i()) {
            name = reader.R();
            // Same "xmlns" rule as in the element readers. Here, though, the message points at the
            // item element, not at one of its children.
            if (typeAdapterFactory.a() && !name.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '" + name + "' at path " + reader.M() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            }
            reader.L0();
        }

        while(true) {
            // The loop has only one exit: the final else, reached when both reader.j() and
            // reader.q() are false.
            if(reader.j()) {
                reader.e();

                name = reader.U();
                // The lookup uses the exact tag name, so a case variant such as "Country" counts
                // as unknown.
                b_2<CLItem> adapter = elementAdapters.get(name);
                if (adapter != null) {
                    adapter.a(reader, typeAdapterFactory, value);
                    // reader.g() follows only a matched element. The skip branch below calls
                    // reader.N0() alone.
                    reader.g();
                } else {
                    // skip the unknown tag, so we can proceed finding our known tags in this object
                    if(typeAdapterFactory.a()) {
                        throw new IOException("Could not map the xml element with the tag name <" + name + "> at path '" + reader.M() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    } else {
                        reader.N0();
                    }
                }
            } else if (reader.q()) {
                // When a() is false, this content is passed over and the loop continues, so later
                // known tags after it are still found.
                if (typeAdapterFactory.a()) {
                    throw new IOException("Could not map the xml element's text content at path '" + reader.M() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    // Skipping here rather than breaking keeps content between tags from ending
                    // the read early.
                    reader.O0();
                }
            } else {
                break;
            }
        }
        return value;
    }

    /**
     * Writes nothing at all for a null value, not even an empty element. A null elementName falls
     * back to the tag "item".
     */
    @Override
    public void a(k_2 writer, f8.b_2 typeAdapterFactory, CLItem value, String elementName) {
        try {
            if (value != null) {
                // Each writer.f call below is matched by exactly one writer.g. Breaking that
                // pairing shifts every later element.
                if (elementName == null) {
                    writer.f("item");
                } else {
                    writer.f(elementName);
                }

                // Elements

                if (value.contactUs != null) {
                    // Elements are emitted in this fixed sequence whatever order they were read
                    // in. A null field produces no element at all, while a non-null one always
                    // produces an opening and a matching writer.g. The names used here must match
                    // the keys in elementAdapters, or written output cannot be read back into the
                    // same field.
                    writer.f("contactus");
                    String valueString;
                if (value.contactUs != null) {
                    try {
                        valueString = stringConverter.b(value.contactUs);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        // As on read, an f8.e_2 propagates as it is and any other Exception is
                        // wrapped in an IOException.
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.videoBasic != null) {
                    writer.f("videobasic");
                    String valueString;
                if (value.videoBasic != null) {
                    try {
                        valueString = stringConverter.b(value.videoBasic);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.partsNumber != null) {
                    writer.f("partsnumber");
                    String valueString;
                if (value.partsNumber != null) {
                    try {
                        valueString = stringConverter.b(value.partsNumber);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.errorMessage != null) {
                    writer.f("errormessage");
                    String valueString;
                if (value.errorMessage != null) {
                    try {
                        valueString = stringConverter.b(value.errorMessage);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                // country is written with writer.R directly, without the converter, mirroring how
                // it is read. An empty but non-null string still produces a country element.
                if (value.country != null) {
                    writer.f("country");
                    if (value.country != null) {
                        writer.R(value.country);
                    }
                    writer.g();
                }

                if (value.buyOnline != null) {
                    writer.f("buyonline");
                    String valueString;
                if (value.buyOnline != null) {
                    try {
                        valueString = stringConverter.b(value.buyOnline);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.firmwareFaq != null) {
                    writer.f("firmwarefaq");
                    String valueString;
                if (value.firmwareFaq != null) {
                    try {
                        valueString = stringConverter.b(value.firmwareFaq);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.buyOnline1 != null) {
                    writer.f("buyonline_1");
                    String valueString;
                if (value.buyOnline1 != null) {
                    try {
                        valueString = stringConverter.b(value.buyOnline1);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.quickSetupVideo != null) {
                    writer.f("quicksetupvideo");
                    String valueString;
                if (value.quickSetupVideo != null) {
                    try {
                        valueString = stringConverter.b(value.quickSetupVideo);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.snc != null) {
                    writer.f("snc");
                    String valueString;
                if (value.snc != null) {
                    try {
                        valueString = stringConverter.b(value.snc);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                // language is written with writer.R directly, without the converter, the same as
                // country.
                if (value.language != null) {
                    writer.f("language");
                    if (value.language != null) {
                        writer.R(value.language);
                    }
                    writer.g();
                }

                // locale is written with writer.R directly, without the converter, the same as
                // country.
                if (value.locale != null) {
                    writer.f("locale");
                    if (value.locale != null) {
                        writer.R(value.locale);
                    }
                    writer.g();
                }

                if (value.manual != null) {
                    writer.f("manual");
                    String valueString;
                if (value.manual != null) {
                    try {
                        valueString = stringConverter.b(value.manual);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.contactUs1 != null) {
                    writer.f("contactus_1");
                    String valueString;
                if (value.contactUs1 != null) {
                    try {
                        valueString = stringConverter.b(value.contactUs1);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.partsNumber2 != null) {
                    writer.f("partsnumber_2");
                    String valueString;
                if (value.partsNumber2 != null) {
                    try {
                        valueString = stringConverter.b(value.partsNumber2);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.setupVideo != null) {
                    writer.f("setupvideo");
                    String valueString;
                if (value.setupVideo != null) {
                    try {
                        valueString = stringConverter.b(value.setupVideo);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.partsNumber1 != null) {
                    writer.f("partsnumber_1");
                    String valueString;
                if (value.partsNumber1 != null) {
                    try {
                        valueString = stringConverter.b(value.partsNumber1);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.faq != null) {
                    writer.f("faq");
                    String valueString;
                if (value.faq != null) {
                    try {
                        valueString = stringConverter.b(value.faq);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                // name is written with writer.R directly, without the converter, the same as
                // country.
                if (value.name != null) {
                    writer.f("name");
                    if (value.name != null) {
                        writer.R(value.name);
                    }
                    writer.g();
                }

                if (value.recycle != null) {
                    writer.f("recycle");
                    String valueString;
                if (value.recycle != null) {
                    try {
                        valueString = stringConverter.b(value.recycle);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                if (value.videoAdvanced != null) {
                    writer.f("videoadvanced");
                    String valueString;
                if (value.videoAdvanced != null) {
                    try {
                        valueString = stringConverter.b(value.videoAdvanced);
                        writer.R(valueString);
                    } catch (f8.e_2 e2) {
                        throw e2;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
                    writer.g();
                }

                // id and order are written without any null check, so they always appear, after
                // all the optional elements. On read, their position does not matter.
                writer.f("id");
                writer.K(value.id);
                writer.g();

                writer.f("order");
                writer.K(value.order);
                writer.g();


                // Pairs with the writer.f call at 586 or 588 that opened the item element.
                writer.g();
            }
        } catch (Throwable t) {
            // A failure partway through leaves the elements already emitted in the writer. Nothing
            // is rolled back. Checked exceptions escape through sneakyThrow even though this
            // method declares none.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at run time, and T is inferred as
        // RuntimeException at the call sites. The RuntimeException return type lets callers write
        // "throw sneakyThrow(t)", so the compiler treats that statement as ending the path, even
        // though this method never returns normally.
        throw (T) thrown;
    }
}
