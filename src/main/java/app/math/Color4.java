package app.math;

import java.awt.Color;

/**
 * A 4 element color represented by single-precision floating point x,y,z,w
 * coordinates.
 */
public class Color4 extends Tuple4 {

  /**
   * The components are red, green, blue and alpha in that order, as toColor passes them to
   * java.awt.Color.
   */
  public Color4(float x, float y, float z, float w) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }

  /**
   * Constructs and initializes a Color4 from the specified array.
   *
   * @param v the array of length 4 containing x,y,z,w in order
   */
  public Color4(float v[]) {
    this.x = v[0];
    this.y = v[1];
    this.z = v[2];
    this.w = v[3];
  }

  /**
   * Constructs and initializes a Color4 from the specified Color4.
   *
   * @param v1 the Color4 containing the initialization x y z w data
   */
  public Color4(Color4 v1) {
    this.x = v1.x;
    this.y = v1.y;
    this.z = v1.z;
    this.w = v1.w;
  }

  /**
   * Constructs and initializes a Color4 from the specified Tuple4.
   *
   * @param t1 the Tuple4 containing the initialization x y z w data
   */
  public Color4(Tuple4 t1) {
    this.x = t1.x;
    this.y = t1.y;
    this.z = t1.z;
    this.w = t1.w;
  }

  /**
   * Constructs and initializes a Color4 to (0,0,0,0).
   */
  public Color4() {
    this(0.0f, 0.0f, 0.0f, 0.0f);
  }

  /**
   * Constructs and initializes a Color4 from the specified color.
   *
   * @param c an AWT color object
   */
  public Color4(Color c) {
    // c must not be null, since setColor calls a method on it.
    setColor(c);
  }

  /**
   * Returns a color object representation of this Color4 object.
   *
   * @return a color representation
   */
  public Color toColor() {
    // The float Color constructor throws IllegalArgumentException if any component lies outside
    // 0..1.
    Color c = new Color(x, y, z, w);
    return c;
  }

  /**
   * Sets the value of this Color4 to the value of the provided color.
   *
   * @param c The color which has all the values to set
   */
  public void setColor(Color c) {
    // Passing null makes getRGBComponents allocate a new 4-element array with red, green, blue and
    // alpha in 0..1. For example, opaque red gives [1, 0, 0, 1].
    float[] values = c.getRGBComponents(null);
    fromArray(values);
  }
}
