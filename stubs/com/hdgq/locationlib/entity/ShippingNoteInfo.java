// Stand-in for the freight location SDK (com.hdgq.locationlib, not served): a small working replacement.
package com.hdgq.locationlib.entity;

/** One shipment (shipping note) that the platform tracks. */
public class ShippingNoteInfo {
    private int alreadySendCount, sendCount;
    private long interval;
    private Double startLatitude, startLongitude, endLatitude, endLongitude;
    private String driverName, vehicleNumber, serialNumber, shippingNoteNumber;
    private String startCountrySubdivisionCode, startLocationText, endCountrySubdivisionCode, endLocationText;

    public int getAlreadySendCount() { return alreadySendCount; }
    public void setAlreadySendCount(int value) { alreadySendCount = value; }
    public int getSendCount() { return sendCount; }
    public void setSendCount(int value) { sendCount = value; }
    public long getInterval() { return interval; }
    public void setInterval(long value) { interval = value; }
    public Double getStartLatitude() { return startLatitude; }
    public void setStartLatitude(Double value) { startLatitude = value; }
    public Double getStartLongitude() { return startLongitude; }
    public void setStartLongitude(Double value) { startLongitude = value; }
    public Double getEndLatitude() { return endLatitude; }
    public void setEndLatitude(Double value) { endLatitude = value; }
    public Double getEndLongitude() { return endLongitude; }
    public void setEndLongitude(Double value) { endLongitude = value; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String value) { driverName = value; }
    public String getVehicleNumber() { return vehicleNumber; }
    public void setVehicleNumber(String value) { vehicleNumber = value; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String value) { serialNumber = value; }
    public String getShippingNoteNumber() { return shippingNoteNumber; }
    public void setShippingNoteNumber(String value) { shippingNoteNumber = value; }
    public String getStartCountrySubdivisionCode() { return startCountrySubdivisionCode; }
    public void setStartCountrySubdivisionCode(String value) { startCountrySubdivisionCode = value; }
    public String getStartLocationText() { return startLocationText; }
    public void setStartLocationText(String value) { startLocationText = value; }
    public String getEndCountrySubdivisionCode() { return endCountrySubdivisionCode; }
    public void setEndCountrySubdivisionCode(String value) { endCountrySubdivisionCode = value; }
    public String getEndLocationText() { return endLocationText; }
    public void setEndLocationText(String value) { endLocationText = value; }
}
