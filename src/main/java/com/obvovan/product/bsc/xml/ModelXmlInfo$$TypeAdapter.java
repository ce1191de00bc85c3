/*
 * Converts ModelXmlInfo objects to and from XML with the tikxml streaming XmlReader and XmlWriter.
 * The instance initializer fills readers with one binder per child tag. fromXml then walks the
 * children of the current element, looks each tag up in readers and lets that binder fill one
 * field between beginElement() and endElement(). Repeated replaceInfo and linkinfo children are
 * appended to lists through the adapters that config returns for ModelXMLReplaceInfo and
 * ModelXMLLinkInfo. toXml writes the same tags in a fixed order, skipping null strings but always
 * writing id and group_id. config.exceptionOnUnreadXml() decides whether unmapped attributes,
 * elements or text throw or are skipped.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After construction, the code here only calls readers.get(), urlCodec.read() and
 * urlCodec.write(). Each fromXml call works on its own new ModelXmlInfo, so one adapter can read
 * many items one after another without carrying values between them.
 */
public class ModelXmlInfo$$TypeAdapter implements TypeAdapter<ModelXmlInfo> {

    /**
     * Keys are child tag names matched by exact, case-sensitive String equality, so they must
     * equal the names toXml writes for a round trip to work. Each key is put exactly once in the
     * initializer, so no binder replaces another. HashMap order does not matter, because lookup is
     * by name only.
     */
    private Map<String, ChildElementBinder<ModelXmlInfo>> readers = new HashMap<String, ChildElementBinder<ModelXmlInfo>>();
    /**
     * Used only by linkurl1, linkurl2, linkicon1, linkicon2, name, linktext1 and linktext2: read()
     * when reading, write() when writing. A field added to one side of that list must be added to the
     * other, or its value passes through urlCodec in one direction only.
     */
    private HtmlEscapeStringConverter urlCodec = new HtmlEscapeStringConverter();

    {
        // Every plain-text reader below follows the same steps. First it drains the child
        // element's own attributes, then it reads the value. The attributes must be drained before
        // nextTextContent() is called.
        readers.put("partsnumber", new ChildElementBinder<ModelXmlInfo>() {
            // fromXml calls this right after beginElement() and nextElementName(), so the reader
            // sits on the attributes of the <partsnumber> child. The caller calls endElement()
            // once this returns.
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                // Each attribute on the child is either rejected or passed over with skipAttributeValue(). When
                // config.exceptionOnUnreadXml() is true, any name not starting with "xmlns" throws. For
                // example, "xmlns:x" is skipped and "lang" throws.
                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                // A plain assignment, so if <partsnumber> occurs twice in one item, the later text
                // overwrites the earlier one. The text is stored as read, with no trimming or
                // conversion here.
                instance.partsNumber = reader.nextTextContent();

            }
        });

        // The tag errormessage is all lower case while the field is errorMessage. Because
        // readers.get() is case-sensitive, an <errorMessage> child would not reach this binder and
        // would be handled as an unknown element.
        readers.put("errormessage", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.errorMessage = reader.nextTextContent();

            }
        });

        // <code> fills a String field, so a numeric-looking value such as 42 is kept as the text
        // "42". It is not converted the way id is.
        readers.put("code", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.code = reader.nextTextContent();

            }
        });

        // quicksetupvideo and setupvideo are separate keys with separate fields. A tag matches
        // only the key it spells exactly, so <quicksetupvideo> never fills setupVideo.
        readers.put("quicksetupvideo", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.quickSetupVideo = reader.nextTextContent();

            }
        });

        // menuflg is read as plain text, so the field holds whatever characters the element
        // contains. Nothing here interprets it as a flag or a number.
        readers.put("menuflg", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.menuFlg = reader.nextTextContent();

            }
        });

        // <manual> is stored without conversion, unlike the link and name tags, whose text goes
        // through urlCodec.
        readers.put("manual", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.manual = reader.nextTextContent();

            }
        });

        // Fills setupVideo only. Its sibling key quicksetupvideo, registered above, fills a
        // different field.
        readers.put("setupvideo", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.setupVideo = reader.nextTextContent();

            }
        });

        // vafaqid, vbfaqid, vsgfaqid and emfaqid are four separate String fields. Despite the id
        // suffix, none of them is read with nextTextContentAsInt().
        readers.put("vafaqid", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.vafaqId = reader.nextTextContent();

            }
        });

        // <faq> fills faq as raw text. The four faqid tags are separate keys and never touch this
        // field.
        readers.put("faq", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.faq = reader.nextTextContent();

            }
        });

        // The key uses an underscore, app_mode, and toXml writes the same spelling. If the tag is
        // renamed, both places must change together, or written output will not read back into
        // appMode.
        readers.put("app_mode", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.appMode = reader.nextTextContent();

            }
        });

        // id is an int field. If no <id> child appears, instance.id keeps the value new
        // ModelXmlInfo() gave it, and toXml still writes that value out.
        readers.put("id", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                // Unlike the string fields, id is read with nextTextContentAsInt() rather than nextTextContent().
                instance.id = reader.nextTextContentAsInt();

            }
        });

        // Unlike the text binders, this one has no attribute loop. The child is handed, still
        // positioned on its attributes, to the ModelXMLReplaceInfo adapter, which deals with those
        // attributes and with the child's content itself.
        readers.put("replaceInfo", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                // The list is created only on the first <replaceInfo>. An item with none leaves
                // replaceInfos as the constructor set it, and each later occurrence appends rather
                // than replaces.
                if (instance.replaceInfos == null) {
                    instance.replaceInfos = new ArrayList<ModelXMLReplaceInfo>();
                }
                // The adapter is looked up from config on every occurrence. Three <replaceInfo>
                // children give a list of three, in document order, even when other tags come
                // between them.
                instance.replaceInfos.add(config.getTypeAdapter(ModelXMLReplaceInfo.class).fromXml(reader, config));

            }
        });

        // Same pattern as replaceInfo, but the key is the lower-case linkinfo and entries go into
        // linkInfos through the ModelXMLLinkInfo adapter.
        readers.put("linkinfo", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                if (instance.linkInfos == null) {
                    instance.linkInfos = new ArrayList<ModelXMLLinkInfo>();
                }
                // Each <linkinfo> child adds exactly one entry, built by the nested adapter from
                // that child's attributes and content.
                instance.linkInfos.add(config.getTypeAdapter(ModelXMLLinkInfo.class).fromXml(reader, config));

            }
        });

        // videobasic and videoadvanced are separate String fields, both filled as plain text.
        readers.put("videobasic", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.videoBasic = reader.nextTextContent();

            }
        });

        // vbFaqId is plain text, handled the same way as the other faqid tags.
        readers.put("vbfaqid", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.vbFaqId = reader.nextTextContent();

            }
        });

        // linkurl2 is registered before linkurl1, but HashMap keeps no insertion order. Neither
        // lookup nor the order children are read in depends on the order of these put calls.
        readers.put("linkurl2", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                // TypeConverterNotFoundException is rethrown as is and any other exception is
                // wrapped in IOException, so callers see at most those two kinds. Its catch must
                // stay ahead of the Exception catch, or it would be wrapped too.
                try {
                    // nextTextContent() runs inside the try, so an IOException while reading the
                    // text is also caught by the Exception branch and wrapped in a new
                    // IOException. It is handled the same way as a failure inside urlCodec.read().
                    instance.linkUrl2 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        readers.put("linkurl1", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    // As for linkurl2, the field ends up holding the result of urlCodec.read(),
                    // not the raw text of the element.
                    instance.linkUrl1 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // wifi is stored as plain text with no conversion.
        readers.put("wifi", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.wifi = reader.nextTextContent();

            }
        });

        // vsgFaqId is plain text, like the other faqid fields.
        readers.put("vsgfaqid", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.vsgFaqId = reader.nextTextContent();

            }
        });

        // ink is stored as plain text with no conversion.
        readers.put("ink", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.ink = reader.nextTextContent();

            }
        });

        // emFaqId is plain text. Its tag is emfaqid, all lower case.
        readers.put("emfaqid", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.emFaqId = reader.nextTextContent();

            }
        });

        // linkicon1 is one of the converted tags. Its stored value is the output of
        // urlCodec.read().
        readers.put("linkicon1", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    // The try wraps both the text read and the conversion, with the same exception
                    // handling as linkurl2.
                    instance.linkIcon1 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // linkicon2 mirrors linkicon1 and writes to its own field, linkIcon2.
        readers.put("linkicon2", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    instance.linkIcon2 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // group_id, like id, fills an int field. A document without <group_id> leaves groupId at
        // its constructor value, which toXml writes anyway.
        readers.put("group_id", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                // Read with nextTextContentAsInt() like id, not with nextTextContent().
                instance.groupId = reader.nextTextContentAsInt();

            }
        });

        // device_menu_mode and menu_mode are different keys for the different fields
        // deviceMenuMode and menuMode. Both are plain text.
        readers.put("device_menu_mode", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.deviceMenuMode = reader.nextTextContent();

            }
        });

        // name is converted through urlCodec, unlike plain identifiers such as code or
        // partsnumber.
        readers.put("name", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    // A value that was read here and written again by toXml passes through
                    // urlCodec.read() and then urlCodec.write().
                    instance.name = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // videoadvanced is stored as plain text, separate from videobasic.
        readers.put("videoadvanced", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.videoAdvanced = reader.nextTextContent();

            }
        });

        // linktext1 is converted on read, like the link URL and icon tags.
        readers.put("linktext1", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    instance.linkText1 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // linktext2 mirrors linktext1 and writes to its own field, linkText2.
        readers.put("linktext2", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                try {
                    instance.linkText2 = urlCodec.read(reader.nextTextContent());
                } catch (TypeConverterNotFoundException xe) {
                    throw xe;
                } catch (Exception e) {
                    throw new IOException(e);
                }

            }
        });

        // qsgtype2 is plain text. Its tag is all lower case, while the field is qsgType2.
        readers.put("qsgtype2", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.qsgType2 = reader.nextTextContent();

            }
        });

        // menu_mode is the last key registered. Its field is menuMode, which is not
        // deviceMenuMode.
        readers.put("menu_mode", new ChildElementBinder<ModelXmlInfo>() {
            @Override public void fromXml(XmlReader reader,TikXmlConfig config, ModelXmlInfo instance
            ) throws IOException {

                while (reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
                    } else {
                        reader.skipAttributeValue();
                    }
                }

                instance.menuMode = reader.nextTextContent();

            }
        });

    }

    /**
     * Builds one ModelXmlInfo from the element the reader is positioned on. First the element's
     * own attributes, then its children until neither hasElement() nor hasTextContent() holds. Children may come in any
     * order. Fields whose elements never appear keep the values new ModelXmlInfo() gave them.
     */
    @Override public ModelXmlInfo fromXml(XmlReader reader, TikXmlConfig config) throws IOException {

        // A new instance is made on every call, and the binders only write into it, so values from
        // one item never reach the next.
        ModelXmlInfo instance = new ModelXmlInfo();
        // Attributes on the outer element are never mapped to fields. They either throw or are
        // skipped with skipAttributeValue().
        while (reader.hasAttribute()) {
            String attributeName = reader.nextAttributeName();
            // Names beginning with "xmlns" are always passed over, even when config.exceptionOnUnreadXml() is
            // true. Every other attribute throws in that mode.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                // The same config.exceptionOnUnreadXml() flag also governs the unknown-element and
                // stray-text checks in the loop below. Turning it off relaxes all three checks
                // together.
                throw new IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                reader.skipAttributeValue();
            }
        }

        // Each pass handles one child: a named element if hasElement() holds, else text content if hasTextContent()
        // holds, else the loop ends.
        while (true) {
            if (reader.hasElement()) {
                // beginElement() must come before nextElementName(). Together they move the reader
                // into the child, so the binder sees that child's attributes first.
                reader.beginElement();
                String elementName = reader.nextElementName();
                // Returns null for any tag not put in the initializer, including case variants
                // such as <Name> or <replaceinfo>.
                ChildElementBinder<ModelXmlInfo> elementReader = readers.get(elementName);
                if (elementReader != null) {
                    // The binder gets the shared instance and sets one field or appends to one
                    // list. It never creates a new ModelXmlInfo.
                    elementReader.fromXml(reader, config, instance);
                    // A mapped element is bracketed by beginElement() before and endElement() after its field reader.
                    // The field reader must return without taking that endElement() step itself.
                    reader.endElement();
                } else {
                    // When config.exceptionOnUnreadXml() is true, any unknown child element aborts the whole
                    // read and no partial instance is returned.
                    if (config.exceptionOnUnreadXml()) {
                        throw new IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    } else {
                        // With config.exceptionOnUnreadXml() false, unknown elements are passed over with
                        // skipRemainingElement(), and the rest of the object is still read.
                        reader.skipRemainingElement();
                    }
                }

            } else if (reader.hasTextContent()) {
                // Bare text directly inside this element has no field. It throws when
                // config.exceptionOnUnreadXml() is true, otherwise it is passed over with skipTextContent().
                if (config.exceptionOnUnreadXml()) {
                    throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    reader.skipTextContent();
                }
            } else {
                // Neither a child element nor text remains, so this item's content is done. This
                // method does not close its own element; whoever began it does that, as this loop
                // does for its own children with endElement().
                break;
            }
        }

        // Returned even if no child matched. In that case every field still holds its constructor
        // value.
        return instance;
    }

    /**
     * A null value produces no output at all, not even an empty element.
     */
    @Override public void toXml(final XmlWriter writer, TikXmlConfig config, ModelXmlInfo value, String name) throws IOException {
        if (value != null) {
            // With no name given, the element is written as <item>. The nested adapters below are
            // always given an explicit name, replaceInfo or linkinfo.
            if (name == null) {
                name = "item";
            }

            // Paired with the endElement() at the end of this method. Each field below is likewise
            // bracketed by its own beginElement() and endElement() call.
            writer.beginElement(name);
            // Null strings are skipped entirely, so on reading back they keep the constructor
            // value rather than becoming empty strings. An empty but non-null string still gets
            // its own <partsnumber> element.
            if (value.partsNumber != null) {
                writer.beginElement("partsnumber");

                // attrVal is the same reference the outer condition already found non-null, so
                // textContent() runs every time the element is opened.
                String attrVal = value.partsNumber;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            // The write order here is fixed, but fromXml looks tags up by name, so reading the
            // output back does not depend on this order.
            if (value.errorMessage != null) {
                writer.beginElement("errormessage");

                String attrVal = value.errorMessage;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.code != null) {
                writer.beginElement("code");

                String attrVal = value.code;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.quickSetupVideo != null) {
                writer.beginElement("quicksetupvideo");

                String attrVal = value.quickSetupVideo;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.menuFlg != null) {
                writer.beginElement("menuflg");

                String attrVal = value.menuFlg;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.manual != null) {
                writer.beginElement("manual");

                String attrVal = value.manual;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.setupVideo != null) {
                writer.beginElement("setupvideo");

                String attrVal = value.setupVideo;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.vafaqId != null) {
                writer.beginElement("vafaqid");

                String attrVal = value.vafaqId;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.faq != null) {
                writer.beginElement("faq");

                String attrVal = value.faq;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            // app_mode is written with the same underscore spelling as its readers key.
            if (value.appMode != null) {
                writer.beginElement("app_mode");

                String attrVal = value.appMode;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }

            // id is written unconditionally with textContent(), with no null check. It is always present in
            // the output, even if the input had no id element.
            writer.beginElement("id");
            // Uses the int overload of textContent(). An id of 0 is written as 0, not skipped.
            writer.textContent(value.id);
            writer.endElement();

            // The list is copied to a local before the null check and the loop.
            List<ModelXMLReplaceInfo> replaceInfos = value.replaceInfos;
            if (replaceInfos != null) {
                // size is read once before the loop. Each entry becomes one <replaceInfo> element,
                // and an empty list writes nothing.
                for (int i = 0, size = replaceInfos.size(); i < size; i++) {
                    ModelXMLReplaceInfo replaceInfo = replaceInfos.get(i);
                    // The name passed here must equal the readers key "replaceInfo", including the
                    // capital I. Otherwise a written file will not read back into replaceInfos.
                    config.getTypeAdapter(ModelXMLReplaceInfo.class).toXml(writer, config, replaceInfo, "replaceInfo");
                }
            }

            List<ModelXMLLinkInfo> linkInfos = value.linkInfos;
            if (linkInfos != null) {
                for (int i = 0, size = linkInfos.size(); i < size; i++) {
                    ModelXMLLinkInfo linkInfo = linkInfos.get(i);
                    // Written as <linkinfo>, matching the lower-case key on the read side.
                    config.getTypeAdapter(ModelXMLLinkInfo.class).toXml(writer, config, linkInfo, "linkinfo");
                }
            }
            if (value.videoBasic != null) {
                writer.beginElement("videobasic");

                String attrVal = value.videoBasic;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.vbFaqId != null) {
                writer.beginElement("vbfaqid");

                String attrVal = value.vbFaqId;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            // Passed through urlCodec.write before output. It is paired with urlCodec.read, so the
            // text in the XML is not the raw field value. Exceptions are handled as on the read
            // side: TypeConverterNotFoundException unchanged, anything else wrapped in IOException.
            if (value.linkUrl2 != null) {
                writer.beginElement("linkurl2");

                String attrVal = value.linkUrl2;
                if (attrVal != null) {
                    try {

                        // If urlCodec.write() throws after beginElement("linkurl2"), the exception
                        // propagates before the endElement() below runs.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            if (value.linkUrl1 != null) {
                writer.beginElement("linkurl1");

                String attrVal = value.linkUrl1;
                if (attrVal != null) {
                    try {

                        // Same encoding and exception handling as linkurl2.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            // wifi is written as plain text with no conversion.
            if (value.wifi != null) {
                writer.beginElement("wifi");

                String attrVal = value.wifi;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.vsgFaqId != null) {
                writer.beginElement("vsgfaqid");

                String attrVal = value.vsgFaqId;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.ink != null) {
                writer.beginElement("ink");

                String attrVal = value.ink;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.emFaqId != null) {
                writer.beginElement("emfaqid");

                String attrVal = value.emFaqId;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.linkIcon1 != null) {
                writer.beginElement("linkicon1");

                String attrVal = value.linkIcon1;
                if (attrVal != null) {
                    try {

                        // linkIcon1 is encoded with urlCodec.write(), which pairs with the read()
                        // in its binder.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            if (value.linkIcon2 != null) {
                writer.beginElement("linkicon2");

                String attrVal = value.linkIcon2;
                if (attrVal != null) {
                    try {

                        // linkIcon2 is encoded the same way as linkIcon1.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }

            // Like id, group_id is always written, with textContent() and without a null check.
            writer.beginElement("group_id");
            // groupId uses the int overload of textContent(), like id, so a value of 0 is written
            // as 0.
            writer.textContent(value.groupId);
            writer.endElement();
            // device_menu_mode is written only when non-null. Its spelling must stay in step with
            // the readers key.
            if (value.deviceMenuMode != null) {
                writer.beginElement("device_menu_mode");

                String attrVal = value.deviceMenuMode;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.name != null) {
                writer.beginElement("name");

                String attrVal = value.name;
                if (attrVal != null) {
                    try {

                        // name is encoded here and decoded in its binder, so the XML text and the
                        // field value can differ.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            if (value.videoAdvanced != null) {
                writer.beginElement("videoadvanced");

                String attrVal = value.videoAdvanced;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            if (value.linkText1 != null) {
                writer.beginElement("linktext1");

                String attrVal = value.linkText1;
                if (attrVal != null) {
                    try {

                        // linkText1 is encoded exactly as linkText2 is below.
                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            if (value.linkText2 != null) {
                writer.beginElement("linktext2");

                String attrVal = value.linkText2;
                if (attrVal != null) {
                    try {

                        writer.textContent(urlCodec.write(attrVal));
                    } catch (TypeConverterNotFoundException xe) {
                        throw xe;
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                writer.endElement();
            }
            // qsgtype2 is written as plain text, without urlCodec.
            if (value.qsgType2 != null) {
                writer.beginElement("qsgtype2");

                String attrVal = value.qsgType2;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            // menu_mode is the last child written before the outer element is closed.
            if (value.menuMode != null) {
                writer.beginElement("menu_mode");

                String attrVal = value.menuMode;
                if (attrVal != null) {
                    writer.textContent(attrVal);
                }

                writer.endElement();
            }
            // Closes the element opened with beginElement(name). Every field element was closed
            // before this point, so the writer's nesting is back where it was on entry.
            writer.endElement();
        }
    }
}
