/*
 * Stand-in for TikXml's converter-htmlescape module, which no registry here serves: the same
 * class name and the two members the type adapters call, handing the work to commons-text.
 */
package com.tickaroo.tikxml.converter.htmlescape;

import com.tickaroo.tikxml.TypeConverter;

import org.apache.commons.text.StringEscapeUtils;

public class HtmlEscapeStringConverter implements TypeConverter<String> {

    @Override
    public String read(String value) {
        return StringEscapeUtils.unescapeHtml4(value);
    }

    @Override
    public String write(String value) {
        return StringEscapeUtils.escapeHtml4(value);
    }
}
