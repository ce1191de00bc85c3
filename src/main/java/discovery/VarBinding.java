package discovery;

public class VarBinding
{
	private ObjectId oid;
	private SnmpValue value;
	
	/**
	 * Creates a new VarBinding initialized with the given object id and the NULL SnmpValue.
	 */
	public VarBinding(String OID){
		// Creates a placeholder binding whose value is SnmpNullValue rather than null.
		this(new ObjectId(OID), new SnmpNullValue());
	}
	
	/**
	 * Creates a new VarBinding initialized with the given object id and SnmpValue
	 */
	public VarBinding(String OID, SnmpValue VALUE){
		this(new ObjectId(OID), VALUE);
	}
	
	/**
	 * Creates a new VarBinding initialized with the given ObjectId and SnmpValue
	 */
	public VarBinding(ObjectId OID, SnmpValue VALUE){
		oid = OID;
		value = VALUE;
	}  

	/**
	 * Creates a new VarBinding initialized with the given VarBindReader
	 */
	VarBinding(VarBindReader reader){
		// Element 0 must be an ObjectId, or a ClassCastException is thrown; element 1 becomes the
		// value.
		oid = (ObjectId) reader.getElement(0);
		value = reader.getElement(1);
	}

	/**
	 * Gets the ObjectId property (oid) of the VarBinding
	 * @return The Oid property value
	 */
	public ObjectId getOid(){ return oid; }

	/**
	 * Gets the Value property (value) of the VarBinding
	 * @return The Value property value
	 */
	public SnmpValue getValue(){ return value; }

	@Override
	public String toString(){
		// Renders as "oid: value"; a null value throws NullPointerException.
		return String.valueOf(oid.toString()) + ": " + value.toString();
	}
}
