/*
 * Five request kinds; ordinal() follows this declaration order, starting at zero.
 */
package o;

public enum DiagnosticRequestType {
    ECAN_DATA_REQ,
    ECAN_DIAGNO_SUMRY,
    ECAN_DIAGNO_DATA,
    ASSET_SER_NO_REQ,
    PERIPHERAL_ID_REQ
}
