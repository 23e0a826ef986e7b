package app.math;

/**
 * A 4x4 column major floating point matrix.
 */
public class Matrix4 {

  /**
   * In mCR the first digit is the column and the second the row. m30, m31 and m32 hold the
   * translation, as setTranslation and transformPoint use them.
   */
  public float m00;
  public float m01;
  public float m02;
  public float m03;

  public float m10;
  public float m11;
  public float m12;
  public float m13;

  public float m20;
  public float m21;
  public float m22;
  public float m23;

  public float m30;
  public float m31;
  public float m32;
  public float m33;

  /**
   * Constructs and initializes a Matrix4 from the values of the provided
   * matrix.
   *
   * @param m1 a matrix object containing the values to initialize from
   */
  public Matrix4(Matrix4 m1) {
    set(m1);
  }

  /**
   * Constructs and initializes a Matrix4 from the values of the provided
   * array.
   *
   * @param v a float array with 16 elements to initialize from
   */
  public Matrix4(float[] v) {
    // v needs 16 elements in the same order toArray writes, so the two round-trip.
    fromArray(v);
  }

  /**
   * Constructs and initializes a Matrix4 to the identity matrix.
   */
  public Matrix4() {
    setIdentity();
  }

  /**
   * Copies the values of this matrix into the element matrix object which is
   * passed in.
   *
   * @param m1 the destination float matrix object
   */
  public void copyTo(Matrix4 m1) {
    m1.m00 = this.m00;
    m1.m01 = this.m01;
    m1.m02 = this.m02;
    m1.m03 = this.m03;

    m1.m10 = this.m10;
    m1.m11 = this.m11;
    m1.m12 = this.m12;
    m1.m13 = this.m13;

    m1.m20 = this.m20;
    m1.m21 = this.m21;
    m1.m22 = this.m22;
    m1.m23 = this.m23;

    m1.m30 = this.m30;
    m1.m31 = this.m31;
    m1.m32 = this.m32;
    m1.m33 = this.m33;
  }

  /**
   * Copies the values of this matrix into the float array which is passed in.
   *
   * @param v the float array to copy values into
   */
  public void toArray(float[] v) {
    // The array order follows the field order m00, m01, ... m33, one column after another.
    v[0] = this.m00;
    v[1] = this.m01;
    v[2] = this.m02;
    v[3] = this.m03;

    v[4] = this.m10;
    v[5] = this.m11;
    v[6] = this.m12;
    v[7] = this.m13;

    v[8] = this.m20;
    v[9] = this.m21;
    v[10] = this.m22;
    v[11] = this.m23;

    v[12] = this.m30;
    v[13] = this.m31;
    v[14] = this.m32;
    v[15] = this.m33;
  }

  /**
   * Inverts this matrix as a rigid transform: transposes the rotation part
   * and negates the translation.
   */
  public void invert() {
    // The copy is required because setInverseOf reads m while writing this. If this were passed
    // directly, m01 would be overwritten before m10 reads it, and the transpose would be lost.
    setInverseOf(new Matrix4(this));
  }

  /**
   * Sets the transposed rotation part of the provided matrix into this matrix
   * and negates this matrix's translation.
   *
   * @param m the source matrix whose rotation part is transposed.
   */
  public void setInverseOf(Matrix4 m) {
    // For a pure rotation, the transpose of the 3x3 block is its inverse.
    this.m00 = m.m00;
    this.m01 = m.m10;
    this.m02 = m.m20;
    this.m03 = m.m03;

    this.m10 = m.m01;
    this.m11 = m.m11;
    this.m12 = m.m21;
    this.m13 = m.m13;

    this.m20 = m.m02;
    this.m21 = m.m12;
    this.m22 = m.m22;
    this.m23 = m.m23;

    this.m30 *= -1;
    this.m31 *= -1;
    this.m32 *= -1;
    this.m33 = m.m33;
  }

  /**
   * Multiplies this matrix by another and stores the result in this matrix.
   *
   * @param m the other matrix
   */
  public void multiply(Matrix4 m) {
    // All 16 old values are snapshotted because every output reads a whole row of the old matrix.
    // m must not be this object, since its entries are read after this one's are overwritten.
    float tm00 = this.m00;
    float tm01 = this.m01;
    float tm02 = this.m02;
    float tm03 = this.m03;
    float tm10 = this.m10;
    float tm11 = this.m11;
    float tm12 = this.m12;
    float tm13 = this.m13;
    float tm20 = this.m20;
    float tm21 = this.m21;
    float tm22 = this.m22;
    float tm23 = this.m23;
    float tm30 = this.m30;
    float tm31 = this.m31;
    float tm32 = this.m32;
    float tm33 = this.m33;

    // Result is old this × m for column vectors, so transforming a point applies m first and the
    // old matrix second.
    this.m00 = (m.m00 * tm00 + m.m01 * tm10 + m.m02 * tm20 + m.m03 * tm30);
    this.m01 = (m.m00 * tm01 + m.m01 * tm11 + m.m02 * tm21 + m.m03 * tm31);
    this.m02 = (m.m00 * tm02 + m.m01 * tm12 + m.m02 * tm22 + m.m03 * tm32);
    this.m03 = (m.m00 * tm03 + m.m01 * tm13 + m.m02 * tm23 + m.m03 * tm33);

    this.m10 = (m.m10 * tm00 + m.m11 * tm10 + m.m12 * tm20 + m.m13 * tm30);
    this.m11 = (m.m10 * tm01 + m.m11 * tm11 + m.m12 * tm21 + m.m13 * tm31);
    this.m12 = (m.m10 * tm02 + m.m11 * tm12 + m.m12 * tm22 + m.m13 * tm32);
    this.m13 = (m.m10 * tm03 + m.m11 * tm13 + m.m12 * tm23 + m.m13 * tm33);

    this.m20 = (m.m20 * tm00 + m.m21 * tm10 + m.m22 * tm20 + m.m23 * tm30);
    this.m21 = (m.m20 * tm01 + m.m21 * tm11 + m.m22 * tm21 + m.m23 * tm31);
    this.m22 = (m.m20 * tm02 + m.m21 * tm12 + m.m22 * tm22 + m.m23 * tm32);
    this.m23 = (m.m20 * tm03 + m.m21 * tm13 + m.m22 * tm23 + m.m23 * tm33);

    this.m30 = (m.m30 * tm00 + m.m31 * tm10 + m.m32 * tm20 + m.m33 * tm30);
    this.m31 = (m.m30 * tm01 + m.m31 * tm11 + m.m32 * tm21 + m.m33 * tm31);
    this.m32 = (m.m30 * tm02 + m.m31 * tm12 + m.m32 * tm22 + m.m33 * tm32);
    this.m33 = (m.m30 * tm03 + m.m31 * tm13 + m.m32 * tm23 + m.m33 * tm33);
  }

  /**
   * Sets the value of this matrix to a rotation about the x axis.
   *
   * @param r the number of radians to rotate about the x axis
   */
  public void setRotationX(float r) {
    float sin = (float) Math.sin(r);
    float cos = (float) Math.cos(r);

    // All 16 entries are written, so any previous translation or scale is cleared. With r = π/2
    // the y axis (0,1,0) maps to (0,0,1).
    this.m00 = 1.0f;
    this.m01 = this.m02 = this.m03 = 0.0f;
    this.m10 = 0.0f;
    this.m20 = 0.0f;
    this.m30 = 0.0f;
    this.m11 = cos;
    this.m21 = -sin;
    this.m12 = sin;
    this.m22 = cos;
    this.m13 = this.m23 = this.m31 = this.m32 = 0.0f;
    this.m33 = 1.0f;
  }

  /**
   * Sets the value of this matrix to a rotation about the y axis.
   *
   * @param r the number of radians to rotate about the y axis
   */
  public void setRotationY(float r) {
    float sin = (float) Math.sin(r);
    float cos = (float) Math.cos(r);

    // All 16 entries are written. With r = π/2 the z axis (0,0,1) maps to (1,0,0).
    this.m00 = cos;
    this.m10 = this.m12 = this.m03 = 0.0f;
    this.m01 = 0.0f;
    this.m21 = 0.0f;
    this.m31 = 0.0f;
    this.m11 = 1.0f;
    this.m02 = -sin;
    this.m20 = sin;
    this.m22 = cos;
    this.m13 = this.m23 = this.m30 = this.m32 = 0.0f;
    this.m33 = 1.0f;
  }

  /**
   * Sets the value of this matrix to a rotation about the z axis.
   *
   * @param r the number of radians to rotate about the z axis
   */
  public void setRotationZ(float r) {
    float sin = (float) Math.sin(r);
    float cos = (float) Math.cos(r);

    // All 16 entries are written. With r = π/2 the x axis (1,0,0) maps to (0,1,0).
    this.m00 = cos;
    this.m10 = -sin;
    this.m20 = this.m30 = this.m03 = 0.0f;
    this.m01 = sin;
    this.m11 = cos;
    this.m21 = this.m31 = this.m23 = 0.0f;
    this.m02 = this.m13 = this.m32 = 0.0f;
    this.m12 = 0.0f;
    this.m22 = 1.0f;
    this.m33 = 1.0f;
  }

  /**
   * Sets the diagonal scale components of this matrix, leaving the other
   * components unchanged.
   *
   * @param s the scale factor for the matrix
   */
  public void setScale(float s) {
    // The diagonal is overwritten, not multiplied, so on a rotated matrix the rotation's diagonal
    // terms are lost. Translation is kept.
    this.m00 = s;
    this.m11 = s;
    this.m22 = s;
  }

  /**
   * Sets the value of this matrix to the rotation described by the provided
   * axis angle.
   *
   * @param a1 the axis angle describing the rotation
   */
  public void setRotation(AxisAngle a1) {
    float sine;
    float cosine;

    // Half-angle form. For angle π about (0,0,1) the quaternion is (0, 0, 1, 0). The axis must be
    // unit length to get a pure rotation.
    double angle = a1.angle * 0.5f;
    cosine = (float) Math.cos(angle);
    sine = (float) Math.sin(angle);

    Quaternion quat = new Quaternion(a1.axisX * sine, a1.axisY * sine, a1.axisZ * sine, cosine);
    setQuaternion(quat);
  }

  /**
   * Sets the value of this Matrix4 to the matrix values in the
   * provided parameter.
   *
   * @param aMatrix the matrix that will be copied
   */
  public void set(Matrix4 aMatrix) {
    // All 16 entries are copied; the order of the assignments does not matter.
    m00 = aMatrix.m00;
    m10 = aMatrix.m10;
    m20 = aMatrix.m20;
    m30 = aMatrix.m30;

    m11 = aMatrix.m11;
    m21 = aMatrix.m21;
    m01 = aMatrix.m01;
    m31 = aMatrix.m31;

    m12 = aMatrix.m12;
    m02 = aMatrix.m02;
    m22 = aMatrix.m22;
    m32 = aMatrix.m32;

    m13 = aMatrix.m13;
    m23 = aMatrix.m23;
    m33 = aMatrix.m33;
    m03 = aMatrix.m03;
  }

  /**
   * Sets the value of this matrix to the rotation matrix specified by the
   * quaternion.
   *
   * @param q1 the rotation quaternion
   */
  public void setQuaternion(Quaternion q1) {
    float xx;
    float xy;
    float xz;
    float xw;
    float yy;
    float yz;
    float yw;
    float zz;
    float zw;

    // Assumes a unit quaternion; other lengths give a scaled or sheared matrix. For (0, 0, 1, 0):
    // zz = 2, so m00 = m11 = -1 and m22 = 1, which is a half turn about z.
    xx = 2.0f * q1.x * q1.x;
    xy = 2.0f * q1.x * q1.y;
    xz = 2.0f * q1.x * q1.z;
    xw = 2.0f * q1.x * q1.w;
    yy = 2.0f * q1.y * q1.y;
    yz = 2.0f * q1.y * q1.z;
    yw = 2.0f * q1.y * q1.w;
    zz = 2.0f * q1.z * q1.z;
    zw = 2.0f * q1.z * q1.w;

    this.m00 = 1 - ((zz + yy));
    this.m01 = xy + zw;
    this.m02 = xz - yw;
    this.m03 = 0.0f;

    this.m10 = xy - zw;
    this.m11 = 1 - ((xx + zz));
    this.m12 = yz + xw;
    this.m13 = 0.0f;

    this.m20 = xz + yw;
    this.m21 = yz - xw;
    this.m22 = 1 - ((xx + yy));
    this.m23 = 0.0f;

    // Translation is cleared, so set it after the rotation.
    this.m30 = 0.0f;
    this.m31 = 0.0f;
    this.m32 = 0.0f;
    this.m33 = 1.0f;
  }

  /**
   * Sets the value of this matrix from the supplied float array.
   *
   * @param v the array of length 16 to read the values from, in order
   */
  public void fromArray(float[] v) {
    // Same element order as toArray: v[0..3] become m00..m03, then the next column, and so on.
    this.m00 = v[0];
    this.m01 = v[1];
    this.m02 = v[2];
    this.m03 = v[3];

    this.m10 = v[4];
    this.m11 = v[5];
    this.m12 = v[6];
    this.m13 = v[7];

    this.m20 = v[8];
    this.m21 = v[9];
    this.m22 = v[10];
    this.m23 = v[11];

    this.m30 = v[12];
    this.m31 = v[13];
    this.m32 = v[14];
    this.m33 = v[15];
  }

  /**
   * Sets this matrix to the identity matrix.
   */
  public void setIdentity() {
    // Every entry is written, so no earlier value survives.
    this.m00 = 1.0f;
    this.m01 = 0.0f;
    this.m02 = 0.0f;
    this.m03 = 0.0f;

    this.m10 = 0.0f;
    this.m11 = 1.0f;
    this.m12 = 0.0f;
    this.m13 = 0.0f;

    this.m20 = 0.0f;
    this.m21 = 0.0f;
    this.m22 = 1.0f;
    this.m23 = 0.0f;

    this.m30 = 0.0f;
    this.m31 = 0.0f;
    this.m32 = 0.0f;
    this.m33 = 1.0f;
  }

  /**
   * Sets the translational components of the matrix.
   *
   * @param trans the translational values
   */
  public void setTranslation(Tuple3 trans) {
    // Only the translation changes; the rotation and scale block is left as it is.
    this.m30 = trans.x;
    this.m31 = trans.y;
    this.m32 = trans.z;
  }

  /**
   * Transforms the specified point by this Matrix, including the translation.
   *
   * @param point the point to transform
   */
  public void transformPoint(Point3 point) {
    float x, y, z;

    // The point is treated with w = 1, and m03, m13, m23 and m33 are ignored, so no perspective
    // divide happens. The identity with translation (1,2,3) moves (0,0,0) to (1,2,3).
    x = m00 * point.x + m10 * point.y + m20 * point.z + m30;
    y = m01 * point.x + m11 * point.y + m21 * point.z + m31;
    z = m02 * point.x + m12 * point.y + m22 * point.z + m32;

    point.x = x;
    point.y = y;
    point.z = z;

  }

  /**
   * Transforms the {x,y,z} components of the supplied Tuple3 by the
   * rotation part of this matrix and places the resulting values into the
   * {x,y,z} components of the Tuple3.
   *
   * @param direction the direction to transform
   */
  public void transformDirection(Tuple3 direction) {
    float x;
    float y;

    // x and y go into locals because z below must still read the original direction.x and
    // direction.y. Translation is not applied.
    x = m00 * direction.x + m10 * direction.y + m20 * direction.z;
    y = m01 * direction.x + m11 * direction.y + m21 * direction.z;

    direction.z = m02 * direction.x + m12 * direction.y + m22 * direction.z;
    direction.x = x;
    direction.y = y;
  }

}
