package app.math;

/**
 * A rotation quaternion of single-precision floating point x,y,z,w values.
 */
public class Quaternion extends Tuple4 {

  public Quaternion(float x, float y, float z, float w) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }

  /**
   * Constructs and initializes a Quaternion from the specified array.
   *
   * @param v the array of length 4 containing x,y,z,w in order
   */
  public Quaternion(float v[]) {
    this.x = v[0];
    this.y = v[1];
    this.z = v[2];
    this.w = v[3];
  }

  /**
   * Constructs and initializes a Quaternion from the specified Quaternion.
   *
   * @param q1 the Quaternion containing the initialization x y z w data
   */
  public Quaternion(Quaternion q1) {
    this.x = q1.x;
    this.y = q1.y;
    this.z = q1.z;
    this.w = q1.w;
  }

  /**
   * Constructs and initializes a Quaternion from the specified Tuple4.
   *
   * @param t1 the Tuple4 containing the initialization x y z w data
   */
  public Quaternion(Tuple4 t1) {
    this.x = t1.x;
    this.y = t1.y;
    this.z = t1.z;
    this.w = t1.w;
  }

  /**
   * Constructs and initializes a Quaternion to (0,0,0,0).
   */
  public Quaternion() {
    this(0.0f, 0.0f, 0.0f, 0.0f);
  }

  /**
   * Divides each element of this quaternion by its norm.
   */
  public void normalize() {
    float x = this.x;
    float y = this.y;
    float z = this.z;
    float w = this.w;

    float norm = (float) Math.sqrt(x * x + y * y + z * z + w * w);
    norm = 1 / norm;

    this.x = x * norm;
    this.y = y * norm;
    this.z = z * norm;
    this.w = w * norm;
  }

  /**
   * Sets the value of this quaternion to the rotation described by the
   * axis angle v1.
   *
   * @param v1
   *            the axis angle
   */
  public void setAxisAngle(AxisAngle v1) {
    float sine;
    float cosine;

    // Half-angle form, the same as Matrix4.setRotation. An angle of π/2 about (1,0,0) gives about
    // (0.707, 0, 0, 0.707). The result is unit length only if the axis is.
    double angle = v1.angle * 0.5f;
    cosine = (float) Math.cos(angle);
    sine = (float) Math.sin(angle);

    x = v1.axisX * sine;
    y = v1.axisY * sine;
    z = v1.axisZ * sine;
    w = cosine;
  }

  /**
   * Sets this quaternion to the rotation portion of the provided matrix.
   *
   * @param m1 the source matrix
   */
  public void setFromMatrix(Matrix4 m1) {
    float[] t = new float[9];
    float s;
    int i, j, k;

    // t holds the transposed 3x3 rotation part of m1
    t[_00] = m1.m00;
    // After this, t[index(r, c)] is row r, column c of the rotation.
    t[_01] = m1.m10;
    t[_02] = m1.m20;

    t[_10] = m1.m01;
    t[_11] = m1.m11;
    t[_12] = m1.m21;

    t[_20] = m1.m02;
    t[_21] = m1.m12;
    t[_22] = m1.m22;

    float tr = t[_00] + t[_11] + t[_22];
    // q is used only in the else branch: indices 0 to 2 are x, y, z and index 3 is w.
    float[] q = new float[4];

    // A positive trace keeps sqrt(tr + 1) at 1 or more, so the division below cannot be by zero.
    // The identity gives tr = 3, s = 2, w = 1 and x = y = z = 0.
    if (tr > 0.0f) {
      s = (float) Math.sqrt(tr + 1.0f);
      this.w = s * 0.5f;
      s = 0.5f / s;

      this.x = (t[_21] - t[_12]) * s;
      this.y = (t[_02] - t[_20]) * s;
      this.z = (t[_10] - t[_01]) * s;
    } else {

      // i is the index of the largest diagonal element
      if (t[_11] > t[_00]) {
        // Starting from the largest diagonal element keeps the square root's argument as large as
        // possible.
        i = t[_22] > t[_11] ? 2 : 1;
      } else {
        i = t[_22] > t[_00] ? 2 : 0;
      }
      // j and k are the other two axes in cyclic order: i = 0 gives 1 and 2, i = 1 gives 2 and 0,
      // i = 2 gives 0 and 1.
      j = (i + 1) % 3;
      k = (i + 2) % 3;

      // For a half turn about z (diagonal -1, -1, 1): i = 2, s = sqrt(1 + 2 + 1) = 2. The result
      // is (0, 0, 1, 0).
      s = (float) Math.sqrt(t[index(i, i)] - (t[index(j, j)] + t[index(k, k)]) + 1.0f);
      q[i] = s * 0.5f;

      // When s is 0, s is not inverted, so the remaining components come out 0 instead of dividing
      // by zero.
      if (s != 0.0f) {
        s = 0.5f / s;
      }

      q[3] = (t[index(k, j)] - t[index(j, k)]) * s;
      q[j] = (t[index(j, i)] + t[index(i, j)]) * s;
      q[k] = (t[index(k, i)] + t[index(i, k)]) * s;

      this.x = q[0];
      this.y = q[1];
      this.z = q[2];
      this.w = q[3];
    }
  }

  /**
   * Each _rc equals index(r, c) written out, for example _12 = 1 * 3 + 2 = 5.
   */
  private static int _00 = 0;
  private static int _01 = 1;
  private static int _02 = 2;
  private static int _10 = 3;
  private static int _11 = 4;
  private static int _12 = 5;
  private static int _20 = 6;
  private static int _21 = 7;
  private static int _22 = 8;
  private static int index(int i, int j) { return i * 3 + j; }


}
