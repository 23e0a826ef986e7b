package app.math;

/**
 * A 3-component vector with public mutable fields; Point3 builds on it.
 */
public class Vector3 {

  public float x;

  public float y;

  public float z;

  /**
   * Copies the values of this vector into the array v.
   *
   * @param v the array to copy values into
   */
  public void toArray(float[] v) {
    // v needs at least 3 elements; any extra elements are left untouched.
    v[0] = this.x;
    v[1] = this.y;
    v[2] = this.z;
  }

  /**
   * Linearly interpolate between Vector this and t by alpha.
   *
   * @param t the vector destination vector
   * @param alpha th alpha coeficient
   */
  public void lerp(Vector3 t, float alpha) {
    // alpha 0 keeps this, alpha 1 gives t, and values outside 0..1 extrapolate. (0,0,0) toward
    // (10,0,0) with alpha 0.25 gives (2.5,0,0).
    float beta = 1 - alpha;
    this.x = this.x * beta + t.x * alpha;
    this.y = this.y * beta + t.y * alpha;
    this.z = this.z * beta + t.z * alpha;
  }

  /**
   * Sets the value of this tuple to the negation of tuple t.
   *
   * @param t the source vector
   */
  public void setNegated(Vector3 t) {
    // t may be this, since each component is read before it is written.
    this.x = -t.x;
    this.y = -t.y;
    this.z = -t.z;
  }

  /**
   * Negates the value of this vector in place.
   */
  public void negate() {
    this.x = -x;
    this.y = -y;
    this.z = -z;
  }

  /**
   * Sets the value of this tuple to the scalar multiplication of the
   * scale factor with the tuple t1 and then adds tuple t2 (this = s*t1 +
   * t2).
   *
   * @param s
   *            the scalar value
   * @param t1
   *            the tuple to be multipled
   * @param t2
   *            the tuple to be added
   */
  public void setScaledSum(float s, Vector3 t1, Vector3 t2) {
    // s = 2, t1 = (1,1,1) and t2 = (0,0,1) give (2,2,3). t1 or t2 may be this, since each
    // component reads only its own inputs.
    this.x = s * t1.x + t2.x;
    this.y = s * t1.y + t2.y;
    this.z = s * t1.z + t2.z;
  }

  /**
   * Adds the scalar multiplication of tuple t1 to this tuple
   * (this += s*t1).
   *
   * @param s
   *            the scalar value
   * @param t1
   *            the tuple to be multipled
   */
  public void addScaled(float s, Vector3 t1) {
    // With this = (1,0,0), s = 3 and t1 = (0,1,0), the result is (1,3,0).
    this.x += s * t1.x;
    this.y += s * t1.y;
    this.z += s * t1.z;
  }

  /**
   * Sets the value of this tuple to the scalar multiplication of itself.
   *
   * @param s the scalar value
   */
  public void scale(float s) {
    this.x *= s;
    this.y *= s;
    this.z *= s;
  }

  public void add(Vector3 vec) {
    x += vec.x;
    y += vec.y;
    z += vec.z;
  }

  public void subtract(Vector3 vec) {
    x -= vec.x;
    y -= vec.y;
    z -= vec.z;
  }

  public Vector3(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Constructs and initializes a Vector3 from the specified array.
   *
   * @param v
   *            the array of length 3 containing x,y,z in order
   */
  public Vector3(float v[]) {
    this.x = v[0];
    this.y = v[1];
    this.z = v[2];
  }

  /**
   * Constructs and initializes a Vector3 from the specified Vector3.
   *
   * @param v1
   *            the Vector3 containing the initialization x y z data
   */
  public Vector3(Vector3 v1) {
    this.x = v1.x;
    this.y = v1.y;
    this.z = v1.z;
  }

  /**
   * Constructs and initializes a Vector3 to (0,0,0).
   */
  public Vector3() {
    this(0.0f, 0.0f, 0.0f);
  }

  /**
   * Sets the value of this tuple to the absolute value of tuple t1.
   *
   * @param v1 the source vector
   */
  public void setAbs(Vector3 v1) {
    // v1 may be this; the result is the same as abs().
    this.x = Math.abs(v1.x);
    this.y = Math.abs(v1.y);
    this.z = Math.abs(v1.z);
  }

  /**
   * Sets each component of this tuple to its absolute value.
   */
  public void abs() {
    this.x = Math.abs(x);
    this.y = Math.abs(y);
    this.z = Math.abs(z);
  }

  /**
   * Sets each component of this tuple to its clamped value. clamped between
   * min and max.
   *
   * @param min the lowest value in the tuple after clamping
   * @param max the highest value in the tuple after clamping
   */
  public void clamp(float min, float max) {
    // Expects min <= max. The min test runs first, and NaN components pass through unchanged
    // because both comparisons are false.
    if (x < min) {
      x = min;
    } else if (x > max) {
      x = max;
    }
    if (y < min) {
      y = min;
    } else if (y > max) {
      y = max;
    }
    if (z < min) {
      z = min;
    } else if (z > max) {
      z = max;
    }
  }

  /**
   * Copies the values of this vector into v
   *
   * @param v the destination vector
   */
  public void copyTo(Vector3 v) {
    v.x = this.x;
    v.y = this.y;
    v.z = this.z;
  }

  /**
   * Copies the values of array v into this vector.
   *
   * @param v The array of length 3 containing x, y and z in order.
   */
  public void fromArray(float v[]) {
    // v needs at least 3 elements.
    this.x = v[0];
    this.y = v[1];
    this.z = v[2];
  }

  /**
   * Sets the value of this tuple to the sum of tuples t1 and t2.
   *
   * @param t1 the first tuple
   * @param t2 the second tuple
   */
  public void setSum(Vector3 t1, Vector3 t2) {
    this.x = t1.x + t2.x;
    this.y = t1.y + t2.y;
    this.z = t1.z + t2.z;
  }

  public void setDifference(Vector3 t1, Vector3 t2) {
    // this = t1 - t2, so t1 = (5,5,5) and t2 = (1,2,3) give (4,3,2).
    x = t1.x - t2.x;
    y = t1.y - t2.y;
    z = t1.z - t2.z;
  }

  /**
   * Set the value of this tupple.
   *
   * @param x the x value
   * @param y the y value
   * @param z the z value
   */
  public void set(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Copies the values of tuple t into this tuple.
   *
   * @param t the source vector
   */
  public void copyFrom(Vector3 t) {
    this.x = t.x;
    this.y = t.y;
    this.z = t.z;
  }

  @Override
  public String toString() {
    // The output looks like "[1.0, 2.0, 3.0]".
    StringBuffer outputBuffer = new StringBuffer();
    outputBuffer.append("[").append(this.x).append(", ").append(this.y).append(", ").append(this.z)
            .append("]");
    return outputBuffer.toString();
  }
}
