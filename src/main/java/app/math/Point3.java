package app.math;

/**
 * A point represented by single-precision floating point x,y,z coordinates.
 */
public class Point3 extends Vector3 {

  /**
   * Adds distance measures to Vector3; x, y and z are inherited from it.
   */
  public Point3(float x, float y, float z) {
    super(x, y, z);
  }

  /**
   * Constructs and initializes a Point from the specified array.
   *
   * @param v the array of length 3 containing x,y,z in order
   */
  public Point3(float v[]) {
    super(v);
  }

  /**
   * Constructs and initializes a Point from the specified Vector3.
   *
   * @param p1 the Vector3 containing the initialization x y z data
   */
  public Point3(Vector3 p1) {
    super(p1);
  }

  /**
   * Constructs and initializes a Point from the specified Point.
   *
   * @param t1 the Point containing the initialization x y z data
   */
  public Point3(Point3 t1) {
    super(t1);
  }

  /**
   * Constructs and initializes a Point to (0,0,0).
   */
  public Point3() {
    this(0.0f, 0.0f, 0.0f);
  }

  public float distanceTo(Point3 p1) {
    final float dx = x - p1.x;
    final float dy = y - p1.y;
    final float dz = z - p1.z;
    // Euclidean distance: from (0,0,0) to (3,4,0) it is 5.
    return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
  }

  public float manhattanDistanceTo(Point3 pt) {
    // For the same points as above the result is 3 + 4 + 0 = 7.
    final float deltaX = Math.abs(x - pt.x);
    final float deltaY = Math.abs(y - pt.y);
    final float deltaZ = Math.abs(z - pt.z);
    return deltaX + deltaY + deltaZ;
  }

  public float squaredDistanceTo(Point3 p1) {
    final float dx = x - p1.x;
    final float dy = y - p1.y;
    final float dz = z - p1.z;
    // This gives 25 for those points and skips the square root, which is enough for comparing
    // distances.
    return dx * dx + dy * dy + dz * dz;
  }

}
