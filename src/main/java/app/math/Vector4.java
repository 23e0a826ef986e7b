package app.math;

/**
 * A 4 element vector that is represented by 4 float x,y,z, w values.
 */
public class Vector4 extends Tuple4 {

  /**
   * Distances below use all four components, w included.
   */
  public Vector4(float x, float y, float z, float w) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }

  /**
   * Constructs and initializes a Vector4 from the specified array.
   *
   * @param v the array of length 4 containing x,y,z,w in order
   */
  public Vector4(float v[]) {
    this.x = v[0];
    this.y = v[1];
    this.z = v[2];
    this.w = v[3];
  }

  /**
   * Constructs and initializes a Vector4 from the specified Vector4.
   *
   * @param v1 the Vector4 containing the initialization x y z w data
   */
  public Vector4(Vector4 v1) {
    this.x = v1.x;
    this.y = v1.y;
    this.z = v1.z;
    this.w = v1.w;
  }

  /**
   * Constructs and initializes a Vector4 from the specified Tuple4.
   *
   * @param t1 the Tuple4 containing the initialization x y z w data
   */
  public Vector4(Tuple4 t1) {
    this.x = t1.x;
    this.y = t1.y;
    this.z = t1.z;
    this.w = t1.w;
  }

  /**
   * Constructs and initializes a Vector4 to (0,0,0,0).
   */
  public Vector4() {
    this(0.0f, 0.0f, 0.0f, 0.0f);
  }

  public float distanceTo(Vector4 v1) {
    final float dx = x - v1.x;
    final float dy = y - v1.y;
    final float dz = z - v1.z;
    final float dw = w - v1.w;
    // From (0,0,0,0) to (1,1,1,1) this is √4 = 2.
    return (float) Math.sqrt(dx * dx + dy * dy + dz * dz + dw * dw);
  }

  public float manhattanDistanceTo(Vector4 v1) {
    // For the same points the result is 1 + 1 + 1 + 1 = 4.
    final float deltaX = Math.abs(x - v1.x);
    final float deltaY = Math.abs(y - v1.y);
    final float deltaZ = Math.abs(z - v1.z);
    final float deltaW = Math.abs(w - v1.w);
    return deltaX + deltaY + deltaZ + deltaW;
  }

  public float squaredDistanceTo(Vector4 v1) {
    final float dx = x - v1.x;
    final float dy = y - v1.y;
    final float dz = z - v1.z;
    final float dw = w - v1.w;
    // This gives 4 for those points and skips the square root, which is enough for ordering
    // distances.
    return dx * dx + dy * dy + dz * dz + dw * dw;
  }

}
