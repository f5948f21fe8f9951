// Stand-in for the AMap SDK (its jars hold only Android native libraries): the vehicle to plan for.
package com.amap.api.navi.model;

public class AMapCarInfo {
    private String carNumber, carType, vehicleAxis, vehicleHeight, vehicleWidth, vehicleLength;
    private String vehicleSize, vehicleWeight, vehicleLoad;

    /**
     * Only the car number can be read back in this stub; AMap's class also has getters for the
     * other fields.
     */
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String value) { carNumber = value; }
    public void setCarType(String value) { carType = value; }
    public void setVehicleAxis(String value) { vehicleAxis = value; }
    public void setVehicleHeight(String value) { vehicleHeight = value; }
    public void setVehicleWidth(String value) { vehicleWidth = value; }
    public void setVehicleLength(String value) { vehicleLength = value; }
    public void setVehicleSize(String value) { vehicleSize = value; }
    public void setVehicleWeight(String value) { vehicleWeight = value; }
    public void setVehicleLoad(String value) { vehicleLoad = value; }
}
