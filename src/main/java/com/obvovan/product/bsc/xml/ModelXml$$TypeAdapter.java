/*
 * Maps a root element holding repeated item children to a ModelXml and back through TikXml. A
 * single child binder is registered under item; it obtains the ModelXmlInfo adapter from the
 * TikXmlConfig, reads one entry and appends it to items. fromXml drives the read: root attributes
 * first, then children and text until none remain. Unknown content raises an IOException or is
 * skipped, depending on exceptionOnUnreadXml. toXml writes each entry back through the same
 * ModelXmlInfo adapter.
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

public class ModelXml$$TypeAdapter implements TypeAdapter<ModelXml> {
	
	/**
	 * Keyed by child tag name; any tag other than item has no binder.
	 */
	private Map<String,ChildElementBinder<ModelXml>> elementHandlers;
	
	public ModelXml$$TypeAdapter() {
		elementHandlers = new HashMap<String,ChildElementBinder<ModelXml>>();
		elementHandlers.put("item",new ChildElementBinder<ModelXml>(){
		    
		    @Override
		    public void fromXml(XmlReader reader, TikXmlConfig context,
		        ModelXml obj) throws IOException {
			// items stays null until the first item arrives, so a root without items leaves it
			// null.
			if (obj.items == null) {
			    obj.items = new ArrayList<ModelXmlInfo>();
			}
			ModelXmlInfo subValue = context.getTypeAdapter(ModelXmlInfo.class).fromXml(reader,context);
			obj.items.add(subValue);
		    }
		});
		
	}

	@Override
	public ModelXml fromXml(XmlReader reader, TikXmlConfig context)
		throws IOException {
		ModelXml result = new ModelXml();
		ChildElementBinder<ModelXml> handler;
		// Root attributes are never stored; each is rejected or skipped, and xmlns declarations
		// are always skipped.
		while(reader.hasAttribute()){
			String attributeName = reader.nextAttributeName();
			if(context.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")){
				throw new IOException("Could not map the xml attribute with the name '"+attributeName+"' at path "+reader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
			}
			reader.skipAttributeValue();
		}
		// Ends when the reader reports neither another child element nor text at this level.
		while(true){
			if(reader.hasElement()){
				reader.beginElement();
				String elementTagName = reader.nextElementName();
				handler = elementHandlers.get(elementTagName);
				if(handler != null){
					handler.fromXml(reader,context,result);
					// Closes the item element the binder read, returning the reader to the root's
					// level.
					reader.endElement();
					continue;
				}
				if(context.exceptionOnUnreadXml()){
					throw new IOException("Could not map the xml element with the tag name <"+elementTagName+"> at path '"+reader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
				}
				// Skips the unknown child together with its end tag, which is why no endElement
				// follows.
				reader.skipRemainingElement();
				continue;
			}
			if(reader.hasTextContent()){
				// Root text is never mapped, so even whitespace between items is rejected or
				// skipped by this setting.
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
	    ModelXml obj, String tagName) throws IOException{
		if(obj != null){
			// Nothing is written for a null obj; without a tagName the element is named modelXml.
			writer.beginElement(tagName != null ? tagName : "modelXml");
			List<ModelXmlInfo> itemsSubValueList = obj.items;
			// A null list gives an empty modelXml element; each entry otherwise becomes one item
			// element, in list order.
			if(itemsSubValueList != null){
			    int size = itemsSubValueList.size();
			    for(int index = 0; index < size; index++){
				ModelXmlInfo subValue = itemsSubValueList.get(index);
				TypeAdapter<ModelXmlInfo> writerCredential = context.getTypeAdapter(ModelXmlInfo.class);
				writerCredential.toXml(writer,context,subValue,"item");
			    }
			}
			writer.endElement();
		}
	}
	
}
