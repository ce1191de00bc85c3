/*
 * Reads an element of item children into an OtherApp, building each AppInfo through the adapter
 * that the TikXmlConfig returns for that class, and writes an OtherApp back the same way. The
 * constructor's single binder does the per-item work; fromXml feeds it every item child. Root
 * attributes, other children and text are rejected or skipped, depending on exceptionOnUnreadXml.
 * The default output tag is items, not a name derived from the class.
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

public class OtherApp$$TypeAdapter implements TypeAdapter<OtherApp> {
	
	/**
	 * Only the item tag is registered; any other child name misses this lookup.
	 */
	private Map<String,ChildElementBinder<OtherApp>> elementHandlers;
	
	public OtherApp$$TypeAdapter() {
		elementHandlers = new HashMap<String,ChildElementBinder<OtherApp>>();
		elementHandlers.put("item",new ChildElementBinder<OtherApp>(){
		    
		    @Override
		    public void fromXml(XmlReader reader, TikXmlConfig context,
		        OtherApp obj) throws IOException {
			// appInfos is created lazily, so it remains null when the element has no item
			// children.
			if (obj.appInfos == null) {
			    obj.appInfos = new ArrayList<AppInfo>();
			}
			AppInfo subValue = context.getTypeAdapter(AppInfo.class).fromXml(reader,context);
			obj.appInfos.add(subValue);
		    }
		});
		
	}

	@Override
	public OtherApp fromXml(XmlReader reader, TikXmlConfig context)
		throws IOException {
		OtherApp result = new OtherApp();
		ChildElementBinder<OtherApp> handler;
		// Attributes of this element map to nothing; xmlns names are always skipped, and others
		// throw only when exceptionOnUnreadXml is set.
		while(reader.hasAttribute()){
			String attributeName = reader.nextAttributeName();
			if(context.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")){
				throw new IOException("Could not map the xml attribute with the name '"+attributeName+"' at path "+reader.getPath()+" to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
			}
			reader.skipAttributeValue();
		}
		while(true){
			if(reader.hasElement()){
				reader.beginElement();
				String elementTagName = reader.nextElementName();
				handler = elementHandlers.get(elementTagName);
				if(handler != null){
					handler.fromXml(reader,context,result);
					// The AppInfo adapter stops at the item's end, so this call consumes that end
					// tag before the loop continues.
					reader.endElement();
					continue;
				}
				if(context.exceptionOnUnreadXml()){
					throw new IOException("Could not map the xml element with the tag name <"+elementTagName+"> at path '"+reader.getPath()+"' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
				}
				// Skips the unrecognised child and its end tag in one call.
				reader.skipRemainingElement();
				continue;
			}
			if(reader.hasTextContent()){
				// Text directly inside the element is never kept, including whitespace between
				// items when the setting is on.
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
	    OtherApp obj, String tagName) throws IOException{
		if(obj != null){
			// A null obj produces no output; a null tagName falls back to items.
			writer.beginElement(tagName != null ? tagName : "items");
			List<AppInfo> itemsSubValueList = obj.appInfos;
			// With a null list only an empty element is written; otherwise every entry becomes an
			// item element in list order.
			if(itemsSubValueList != null){
			    int size = itemsSubValueList.size();
			    for(int index = 0; index < size; index++){
				AppInfo subValue = itemsSubValueList.get(index);
				TypeAdapter<AppInfo> writerCredential = context.getTypeAdapter(AppInfo.class);
				writerCredential.toXml(writer,context,subValue,"item");
			    }
			}
			writer.endElement();
		}
	}
	
}
