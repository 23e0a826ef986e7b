package app.math;

/**
 * A rotation given as an axis and an angle about it. Fields are public and mutable, and the axis
 * is never normalised here. Matrix4.setRotation and Quaternion.setAxisAngle take half of angle
 * before cos and sin, so angle is in radians.
 */
public class AxisAngle {
  public float axisX;
  public float axisY;
  public float axisZ;
  public float angle;

  /**
   * Zero axis and zero angle. This converts to the quaternion (0, 0, 0, 1): cos 0 = 1 and sin 0 =
   * 0, which is the identity rotation.
   */
  public AxisAngle() {
    this(0f, 0f, 0f, 0f);
  }

  /**
   * Copies the values of this axis-angle into the axis-angle object which is
   * passed in.
   *
   * @param a1
   *            the destination axis-angle object
   */
  public void copyTo(AxisAngle a1) {
    a1.axisX = this.axisX;
    a1.axisY = this.axisY;
    a1.axisZ = this.axisZ;
    a1.angle = this.angle;
  }

  /**
   * Copies the values of this axis-angle 4-vector into the float array.
   *
   * @param v
   *            the array of length 4 which will be assigned the values from
   *            this axis-angle vector
   */
  public void toArray(float[] v) {
    // v needs at least 4 elements, or an ArrayIndexOutOfBoundsException is thrown; any extra
    // elements are left untouched.
    v[0] = this.axisX;
    v[1] = this.axisY;
    v[2] = this.axisZ;
    v[3] = this.angle;
  }

  /**
   * Sets the value of this axisAngle to the specified x,y,z,angle.
   *
   * @param x
   *            the first element of the 4-tuple
   * @param y
   *            the second element of the 4-tuple
   * @param z
   *            the third element of the 4-tuple
   * @param angle
   *            the angle to rotate about (x,y,z)
   */
  public void set(float x, float y, float z, float angle) {
    this.axisX = x;
    this.axisY = y;
    this.axisZ = z;
    this.angle = angle;
  }

  /**
   * Sets the value of this axisAngle to the axis-angle values found in the
   * supplied axisAngle object.
   *
   * @param a1
   *            the axis-angle object that is the source of the new values
   */
  public void copyFrom(AxisAngle a1) {
    this.axisX = a1.axisX;
    this.axisY = a1.axisY;
    this.axisZ = a1.axisZ;
    this.angle = a1.angle;
  }

  /**
   * Converts this AxisAngle into a string.
   *
   * @return A string representation of the AxisAngle object.
   */
  @Override
  public String toString() {
    // Produces text like "[0.0, 0.0, 1.0, 1.5]", with the axis first and the angle last.
    StringBuffer s = new StringBuffer("[");
    s.append(this.axisX);
    s.append(", ");
    s.append(this.axisY);
    s.append(", ");
    s.append(this.axisZ);
    s.append(", ");
    s.append(this.angle);
    s.append("]");
    return s.toString();
  }

  /**
   * Constructs and initializes an AxisAngle from the specified
   * four-element array.
   *
   * @param v
   *            the array of length 4 containing x,y,z,angle in order.
   */
  public AxisAngle(float[] v) {
    // Reads v[0] to v[3], so v needs at least 4 elements.
    this.axisX = v[0];
    this.axisY = v[1];
    this.axisZ = v[2];
    this.angle = v[3];
  }

  /**
   * Constructs and initializes an AxisAngle from the specified four floatting
   * point values.
   *
   * @param x
   *            the floatting value of the x-coordinate
   * @param y
   *            the floatting value of the y-coordinate
   * @param z
   *            the floatting value of the z-coordinate
   * @param a
   *            the floatting value of the rotation angle
   */
  public AxisAngle(float x, float y, float z, float a) {
    this.axisX = x;
    this.axisY = y;
    this.axisZ = z;
    this.angle = a;
  }

  /**
   * Constructs and initializes an AxisAngle from the specified AxisAngle.
   *
   * @param a1
   *            the AxisAngle containing the initialization x y z angle data
   */
  public AxisAngle(AxisAngle a1) {
    this.axisX = a1.axisX;
    this.axisY = a1.axisY;
    this.axisZ = a1.axisZ;
    this.angle = a1.angle;
  }

  /**
   * Constructs and initializes an AxisAngle from the specified axis and
   * angle.
   *
   * @param axis
   *            the axis
   * @param angle
   *            the angle about the axis
   */
  public AxisAngle(Tuple3 axis, float angle) {
    // The axis components are copied, so later changes to axis do not affect this object.
    this.axisX = axis.x;
    this.axisY = axis.y;
    this.axisZ = axis.z;
    this.angle = angle;
  }

}
