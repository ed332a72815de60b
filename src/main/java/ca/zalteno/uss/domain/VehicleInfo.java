/*
 * Holds the detail fields of one vehicle on top of the summary fields inherited from
 * VehicleInfoShort. Every value is a plain mutable property with no validation. The one boolean,
 * colorChanged, sits beside orgColor and newColor, but nothing here ties the three together, so
 * callers decide when newColor is meaningful. toString prints every field declared here and then
 * nests the parent's toString output.
 */
package ca.zalteno.uss.domain;

/**
 * A parsed representation of a vehicle information page.
 *
 */
public class VehicleInfo extends VehicleInfoShort {

    //===========================================================================================
    // Instance Variables
    //===========================================================================================
    
    private boolean colorChanged;
    /**
     * Text fields start as null and stay null until their setter runs. Values are stored exactly
     * as given, without trimming or parsing, so a displacement, for example, stays text rather
     * than becoming a number.
     */
    private String  displacement;
    private String  equipment;
    private String  grade;
    private String  inspection;
    private String  model;
    /**
     * Set independently of colorChanged; no setter updates the other field.
     */
    private String  newColor;
    private String  orgColor;
    /**
     * Picture addresses are kept as strings, and nothing here checks their form.
     */
    private String  pictureUrlFront;
    private String  pictureUrlRear;
    private String  type;
    
    //===========================================================================================
    // Methods
    //===========================================================================================
    
    public String getModel() {
        return model;
    }
    
    public void setModel(String _model) {
        model = _model;
    }
    
    public String getGrade() {
        return grade;
    }
    
    public void setGrade(String _grade) {
        grade = _grade;
    }
    
    public String getDisplacement() {
        return displacement;
    }
    
    public void setDisplacement(String _displacement) {
        displacement = _displacement;
    }
    
    public String getInspection() {
        return inspection;
    }
    
    public void setInspection(String _inspection) {
        inspection = _inspection;
    }
    
    public String getOrgColor() {
        return orgColor;
    }

    public void setOrgColor(String _orgColor) {
        orgColor = _orgColor;
    }

    /**
     * Returns false if setColorChanged was never called.
     */
    public boolean isColorChanged() {
        return colorChanged;
    }

    public void setColorChanged(boolean _colorChanged) {
        colorChanged = _colorChanged;
    }

    public String getNewColor() {
        return newColor;
    }

    public void setNewColor(String _newColor) {
        newColor = _newColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String _type) {
        type = _type;
    }
    
    public String getEquipment() {
        return equipment;
    }
    
    public void setEquipment(String _equipment) {
        equipment = _equipment;
    }
    
    public String getPictureUrlFront() {
        return pictureUrlFront;
    }

    public void setPictureUrlFront(String _pictureUrlFront) {
        pictureUrlFront = _pictureUrlFront;
    }

    public String getPictureUrlRear() {
        return pictureUrlRear;
    }

    public void setPictureUrlRear(String _pictureUrlRear) {
        pictureUrlRear = _pictureUrlRear;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, which is how StringBuilder appends a null String.
        StringBuilder builder = new StringBuilder();
        builder.append("VehicleInfo [colorChanged=");
        builder.append(colorChanged);
        builder.append(", displacement=");
        builder.append(displacement);
        builder.append(", equipment=");
        builder.append(equipment);
        builder.append(", grade=");
        builder.append(grade);
        builder.append(", inspection=");
        builder.append(inspection);
        builder.append(", model=");
        builder.append(model);
        builder.append(", newColor=");
        builder.append(newColor);
        builder.append(", orgColor=");
        builder.append(orgColor);
        builder.append(", pictureUrlFront=");
        builder.append(pictureUrlFront);
        builder.append(", pictureUrlRear=");
        builder.append(pictureUrlRear);
        builder.append(", type=");
        builder.append(type);
        builder.append(", toString()=");
        // Nests the parent's output, giving VehicleInfo [..., toString()=VehicleInfoShort
        // [area=..., ...]].
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
    
}
