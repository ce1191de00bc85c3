/*
 * Maps a root element with repeated item children to a CountryAndLanguageXml and back, as a TikXml
 * type adapter. The constructor registers one child binder under the tag name item. fromXml first
 * consumes the root's attributes, then its children and text, and sends each item to the CLItem
 * adapter taken from the TikXmlConfig, appending the result to items. toXml writes each list entry
 * back through that same CLItem adapter under the tag item. Any other content is rejected with an
 * IOException or skipped, depending on exceptionOnUnreadXml.
 */
package com.obvovan.product.bsc.xml;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryAndLanguageXml$$TypeAdapter implements TypeAdapter<CountryAndLanguageXml> {
	
	/**
	 * Maps a child tag name to the binder that reads it; only item is registered, so every other
	 * child tag takes the unread-element path in fromXml.
	 */
	private Map<String,ChildElementBinder<CountryAndLanguageXml>> elementHandlers;
	
	public CountryAndLanguageXml$$TypeAdapter() {
		elementHandlers = new HashMap<String,ChildElementBinder<CountryAndLanguageXml>>();
		elementHandlers.put("item",new ChildElementBinder<CountryAndLanguageXml>(){
		    
		    @Override
		    public void fromXml(XmlReader reader, TikXmlConfig context,
		        CountryAndLanguageXml obj) throws IOException {
			// The list is created on the first item only, so a root with no item children leaves
			// items null rather than empty.
			if (obj.items == null) {
			    obj.items = new ArrayList<CLItem>();
			}
			// The CLItem adapter consumes the item's attributes and body; the matching end tag is
			// closed by fromXml after this returns.
			CLItem subValue = context.getTypeAdapter(CLItem.class).fromXml(reader,context);
			obj.items.add(subValue);
		    }
		});
		
	}

	@Override
	public CountryAndLanguageXml fromXml(XmlReader reader, TikXmlConfig context)
		throws IOException {
		CountryAndLanguageXml result = new CountryAndLanguageXml();
		ChildElementBinder<CountryAndLanguageXml> handler;
		// No root attribute is mapped: each one either aborts the read or is skipped, and names
		// starting with xmlns are always skipped so namespace declarations never raise the error.
		while(reader.hasAttribute()){
			String attributeName = reader.nextAttributeName();
			if(context.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")){
				throw new IOException("Could not map the xml attribute with the name '"+attributeName+"' at path "+reader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
			}
			reader.skipAttributeValue();
		}
		// Repeats until the reader has neither a child element nor text left at this level, so
		// text and item children may be interleaved in any order.
		while(true){
			if(reader.hasElement()){
				reader.beginElement();
				String elementTagName = reader.nextElementName();
				handler = elementHandlers.get(elementTagName);
				if(handler != null){
					handler.fromXml(reader,context,result);
					// The binder reads only the item's body, so this endElement is needed to
					// return to the root level before the next child is examined.
					reader.endElement();
					continue;
				}
				if(context.exceptionOnUnreadXml()){
					throw new IOException("Could not map the xml element with the tag name <"+elementTagName+"> at path '"+reader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
				}
				// Skipping consumes the unknown child together with its end tag, so no endElement
				// call follows.
				reader.skipRemainingElement();
				continue;
			}
			if(reader.hasTextContent()){
				if(context.exceptionOnUnreadXml()){
					throw new IOException("Could not map the xml element's text content at path '"+reader.getPath()+" to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
				}
				reader.skipTextContent();
				continue;
			}
			break;
		}
		return result;
	}

	@Override
	public void toXml(XmlWriter writer, TikXmlConfig context,
	    CountryAndLanguageXml obj, String tagName) throws IOException{
		if(obj != null){
			// A null obj writes nothing; a null tagName falls back to countryAndLanguageXml.
			writer.beginElement(tagName != null ? tagName : "countryAndLanguageXml");
			List<CLItem> itemsSubValueList = obj.items;
			// A null list still produces an empty root element; otherwise two entries give a root
			// containing two item elements, in list order.
			if(itemsSubValueList != null){
			    int size = itemsSubValueList.size();
			    for(int index = 0; index < size; index++){
				CLItem subValue = itemsSubValueList.get(index);
				TypeAdapter<CLItem> writerCredential = context.getTypeAdapter(CLItem.class);
				writerCredential.toXml(writer,context,subValue,"item");
			    }
			}
			writer.endElement();
		}
	}
	
}
