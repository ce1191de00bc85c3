package com.obvovan.product.bsc.xml;

import f8.i_2;
import f8.k_2;

import g8.e_2;

import i8.b_2;
import i8.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes ModelXmlInfo as XML. Child element names map to fields through the readers
 * table, and the write method emits the same names. Renaming an element on one side only means
 * values written here are no longer read back into the same field.
 */
public class ModelXmlInfo$$TypeAdapter implements c_2<ModelXmlInfo> {

    /**
     * Keys are exact element names. HashMap lookup is case-sensitive, so "replaceInfo" matches
     * only that spelling, not "replaceinfo". Only the initializer below fills this map, once per
     * adapter instance.
     */
    private Map<String, b_2<ModelXmlInfo>> readers = new HashMap<String, b_2<ModelXmlInfo>>();
    /**
     * Used only by linkurl1, linkurl2, linkicon1, linkicon2, name, linktext1 and linktext2: a()
     * when reading, b() when writing. A field added to one side of that list must be added to the
     * other, or its value passes through urlCodec in one direction only.
     */
    private e_2 urlCodec = new e_2();

    {
        // Every plain-text reader below follows the same steps. First it drains the child
        // element's own attributes, then it reads the value. The attributes must be drained before
        // f0() is called.
        readers.put("partsnumber", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                // Each attribute on the child is either rejected or passed over with L0(). When
                // typeConverter.a() is true, any name not starting with "xmlns" throws. For
                // example, "xmlns:x" is skipped and "lang" throws.
                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                // If the element appears more than once, each read overwrites the last, so the
                // final occurrence wins.
                instance.partsNumber = reader.f0();

            }
        });

        readers.put("errormessage", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.errorMessage = reader.f0();

            }
        });

        readers.put("code", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.code = reader.f0();

            }
        });

        readers.put("quicksetupvideo", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.quickSetupVideo = reader.f0();

            }
        });

        readers.put("menuflg", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.menuFlg = reader.f0();

            }
        });

        readers.put("manual", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.manual = reader.f0();

            }
        });

        readers.put("setupvideo", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.setupVideo = reader.f0();

            }
        });

        readers.put("vafaqid", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.vafaqId = reader.f0();

            }
        });

        readers.put("faq", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.faq = reader.f0();

            }
        });

        readers.put("app_mode", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.appMode = reader.f0();

            }
        });

        readers.put("id", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                // Unlike the string fields, id is read with i0() rather than f0().
                instance.id = reader.i0();

            }
        });

        readers.put("replaceInfo", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                // The list is created only when the first replaceInfo element arrives. If none
                // appears, the field keeps whatever new ModelXmlInfo() gave it rather than an
                // empty list.
                if (instance.replaceInfos == null) {
                    instance.replaceInfos = new ArrayList<ModelXMLReplaceInfo>();
                }
                // Each occurrence is appended in document order; duplicates are kept. The whole
                // element, attributes included, is handed to the adapter returned for
                // ModelXMLReplaceInfo. That is why this reader has no attribute loop of its own.
                instance.replaceInfos.add(typeConverter.b(ModelXMLReplaceInfo.class).b(reader, typeConverter));

            }
        });

        readers.put("linkinfo", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                // Same lazy creation as replaceInfos: with no linkinfo elements the list is left
                // as constructed.
                if (instance.linkInfos == null) {
                    instance.linkInfos = new ArrayList<ModelXMLLinkInfo>();
                }
                // Appends one entry per linkinfo element, in document order. Parsing is delegated
                // to the ModelXMLLinkInfo adapter.
                instance.linkInfos.add(typeConverter.b(ModelXMLLinkInfo.class).b(reader, typeConverter));

            }
        });

        readers.put("videobasic", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.videoBasic = reader.f0();

            }
        });

        readers.put("vbfaqid", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.vbFaqId = reader.f0();

            }
        });

        readers.put("linkurl2", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                // f8.e_2 is rethrown as is and any other exception is wrapped in IOException, so
                // callers see at most those two kinds. The f8.e_2 catch must stay ahead of the
                // Exception catch, or it would be wrapped too. f8.e_2 is a different class from
                // the g8 e_2 behind urlCodec.
                try {
                    instance.linkUrl2 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("linkurl1", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                try {
                    instance.linkUrl1 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("wifi", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.wifi = reader.f0();

            }
        });

        readers.put("vsgfaqid", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.vsgFaqId = reader.f0();

            }
        });

        readers.put("ink", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.ink = reader.f0();

            }
        });

        readers.put("emfaqid", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.emFaqId = reader.f0();

            }
        });

        readers.put("linkicon1", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                try {
                    instance.linkIcon1 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("linkicon2", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                try {
                    instance.linkIcon2 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("group_id", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                // Read with i0() like id, not with f0().
                instance.groupId = reader.i0();

            }
        });

        readers.put("device_menu_mode", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.deviceMenuMode = reader.f0();

            }
        });

        readers.put("name", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                // name goes through urlCodec like the link fields, unlike the other plain strings
                // such as code or faq.
                try {
                    instance.name = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("videoadvanced", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.videoAdvanced = reader.f0();

            }
        });

        readers.put("linktext1", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                try {
                    instance.linkText1 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("linktext2", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                try {
                    instance.linkText2 = urlCodec.a(reader.f0());
                } catch (f8.e_2 xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("qsgtype2", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.qsgType2 = reader.f0();

            }
        });

        readers.put("menu_mode", new b_2<ModelXmlInfo>() {
            @Override public void a(i_2 reader,f8.b_2 typeConverter, ModelXmlInfo instance
            ) throws IOException {

                while (reader.i()) {
                    String attributeName = reader.R();
                    if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.M());
                    } else {
                        reader.L0();
                    }
                }

                instance.menuMode = reader.f0();

            }
        });

    }

    /**
     * Builds one ModelXmlInfo from the element the reader is positioned on. First the element's
     * own attributes, then its children until neither j() nor q() holds. Children may come in any
     * order. Fields whose elements never appear keep the values new ModelXmlInfo() gave them.
     */
    @Override public ModelXmlInfo b(i_2 reader, f8.b_2 typeConverter) throws IOException {

        ModelXmlInfo instance = new ModelXmlInfo();
        // Attributes on the outer element are never mapped to fields. They either throw or are
        // skipped with L0().
        while (reader.i()) {
            String attributeName = reader.R();
            // Names beginning with "xmlns" are always passed over, even when typeConverter.a() is
            // true. Every other attribute throws in that mode.
            if (typeConverter.a() && !attributeName.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.M() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                reader.L0();
            }
        }

        // Each pass handles one child: a named element if j() holds, else text content if q()
        // holds, else the loop ends.
        while (true) {
            if (reader.j()) {
                reader.e();
                String elementName = reader.U();
                // The name must match a key exactly. An unknown name gives null here, whatever the
                // case or the spelling.
                b_2<ModelXmlInfo> elementReader = readers.get(elementName);
                if (elementReader != null) {
                    elementReader.a(reader, typeConverter, instance);
                    // A mapped element is bracketed by e() before and g() after its field reader.
                    // The field reader must return without taking that g() step itself.
                    reader.g();
                } else {
                    // When typeConverter.a() is true, any unknown child element aborts the whole
                    // read and no partial instance is returned.
                    if (typeConverter.a()) {
                        throw new IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.M() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    } else {
                        // With typeConverter.a() false, unknown elements are passed over with
                        // N0(), and the rest of the object is still read.
                        reader.N0();
                    }
                }

            } else if (reader.q()) {
                // Bare text directly inside this element has no field. It throws when
                // typeConverter.a() is true, otherwise it is passed over with O0().
                if (typeConverter.a()) {
                    throw new IOException("Could not map the xml element's text content at path '" + reader.M() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    reader.O0();
                }
            } else {
                break;
            }
        }

        return instance;
    }

    /**
     * Writes value as one element named name, with one child element per set field. A null value
     * writes nothing at all, not even an empty element.
     */
    @Override public void a(final k_2 writer, f8.b_2 typeConverter, ModelXmlInfo value, String name) throws IOException {
        if (value != null) {
            if (name == null) {
                // A caller that gives no name gets the element name "item".
                name = "item";
            }

            // Paired with the g() at the end of this method. Each field below is likewise
            // bracketed by its own f() and g() call.
            writer.f(name);
            // A null field produces no child element, so a round trip leaves it null. Children are
            // written in the fixed order of this method, not in the order they were read.
            if (value.partsNumber != null) {
                writer.f("partsnumber");

                String attrVal = value.partsNumber;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.errorMessage != null) {
                writer.f("errormessage");

                String attrVal = value.errorMessage;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.code != null) {
                writer.f("code");

                String attrVal = value.code;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.quickSetupVideo != null) {
                writer.f("quicksetupvideo");

                String attrVal = value.quickSetupVideo;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.menuFlg != null) {
                writer.f("menuflg");

                String attrVal = value.menuFlg;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.manual != null) {
                writer.f("manual");

                String attrVal = value.manual;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.setupVideo != null) {
                writer.f("setupvideo");

                String attrVal = value.setupVideo;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.vafaqId != null) {
                writer.f("vafaqid");

                String attrVal = value.vafaqId;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.faq != null) {
                writer.f("faq");

                String attrVal = value.faq;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.appMode != null) {
                writer.f("app_mode");

                String attrVal = value.appMode;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }

            // id is written unconditionally with K(), with no null check. It is always present in
            // the output, even if the input had no id element.
            writer.f("id");
            writer.K(value.id);
            writer.g();

            // A null list writes nothing. Each entry, null ones included, is passed to the element
            // adapter as is. The loop reads the size once, so the list must not change while it is
            // being written.
            List<ModelXMLReplaceInfo> replaceInfos = value.replaceInfos;
            if (replaceInfos != null) {
                for (int i = 0, size = replaceInfos.size(); i < size; i++) {
                    ModelXMLReplaceInfo replaceInfo = replaceInfos.get(i);
                    // Written under "replaceInfo" because that is the exact key the reader looks
                    // up. A different spelling here would stop these entries being read back.
                    typeConverter.b(ModelXMLReplaceInfo.class).a(writer, typeConverter, replaceInfo, "replaceInfo");
                }
            }

            List<ModelXMLLinkInfo> linkInfos = value.linkInfos;
            if (linkInfos != null) {
                for (int i = 0, size = linkInfos.size(); i < size; i++) {
                    ModelXMLLinkInfo linkInfo = linkInfos.get(i);
                    // "linkinfo" must match the readers key for the entries to be read back into
                    // linkInfos.
                    typeConverter.b(ModelXMLLinkInfo.class).a(writer, typeConverter, linkInfo, "linkinfo");
                }
            }
            if (value.videoBasic != null) {
                writer.f("videobasic");

                String attrVal = value.videoBasic;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.vbFaqId != null) {
                writer.f("vbfaqid");

                String attrVal = value.vbFaqId;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            // Passed through urlCodec.b before output. It is paired with urlCodec.a on read, so
            // the text in the XML is not the raw field value. Exceptions are handled as on the
            // read side: f8.e_2 unchanged, anything else wrapped in IOException.
            if (value.linkUrl2 != null) {
                writer.f("linkurl2");

                String attrVal = value.linkUrl2;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.linkUrl1 != null) {
                writer.f("linkurl1");

                String attrVal = value.linkUrl1;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.wifi != null) {
                writer.f("wifi");

                String attrVal = value.wifi;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.vsgFaqId != null) {
                writer.f("vsgfaqid");

                String attrVal = value.vsgFaqId;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.ink != null) {
                writer.f("ink");

                String attrVal = value.ink;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.emFaqId != null) {
                writer.f("emfaqid");

                String attrVal = value.emFaqId;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.linkIcon1 != null) {
                writer.f("linkicon1");

                String attrVal = value.linkIcon1;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.linkIcon2 != null) {
                writer.f("linkicon2");

                String attrVal = value.linkIcon2;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }

            // Like id, group_id is always written, with K() and without a null check.
            writer.f("group_id");
            writer.K(value.groupId);
            writer.g();
            if (value.deviceMenuMode != null) {
                writer.f("device_menu_mode");

                String attrVal = value.deviceMenuMode;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            // name is the one field outside the link group that is written through urlCodec.b.
            if (value.name != null) {
                writer.f("name");

                String attrVal = value.name;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.videoAdvanced != null) {
                writer.f("videoadvanced");

                String attrVal = value.videoAdvanced;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.linkText1 != null) {
                writer.f("linktext1");

                String attrVal = value.linkText1;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.linkText2 != null) {
                writer.f("linktext2");

                String attrVal = value.linkText2;
                if (attrVal != null) {
                    try {

                        writer.R(urlCodec.b(attrVal));
                    } catch (f8.e_2 xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.g();
            }
            if (value.qsgType2 != null) {
                writer.f("qsgtype2");

                String attrVal = value.qsgType2;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            if (value.menuMode != null) {
                writer.f("menu_mode");

                String attrVal = value.menuMode;
                if (attrVal != null) {
                    writer.R(attrVal);
                }

                writer.g();
            }
            // Pairs with writer.f(name) above. It must stay last, after every child, or later
            // children end up outside this element.
            writer.g();
        }
    }
}
