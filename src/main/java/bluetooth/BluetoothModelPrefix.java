package bluetooth;

/**
 * Model-name prefixes of the machines that pair over Bluetooth; "_" stands for "-" in the name.
 */
public enum BluetoothModelPrefix {
    CM_200,
    SM_100
}
