// Stand-in for the colour picker's wheel types (QuadFlask ColorPickerView.WHEEL_TYPE): the
// stand-in dialog shows the same swatch grid for every type.
package lib.color.picker.wheel;

public enum WheelType {
    FLOWER
}
