/*
 * Immutable-style message with three optional fields: a nested ae in d, a boolean in e and an int
 * in f, each tracked by one bit of c. The parsing constructor fills the fields from a stream and
 * sets the matching bit. a(g) writes only the fields whose bit is set, in field order 1, 2, 3, and
 * b() sums their encoded sizes once and caches the total. The shared default instance b is built
 * through the empty byte constructor and gets its defaults from n() in the static block; l() and
 * m() hand out builders of type ao.
 */
package com.appbrain.e;

import java.io.IOException;

public final class am extends com.appbrain.b.j implements ap {
  /**
   * Static parser object; a(byte[]) delegates to it.
   */
  public static com.appbrain.b.v a = new an();

  /**
   * Built without the parsing constructor, so its field values come only from the n() call in the
   * static block below.
   */
  private static final am b = new am((byte) 0);
  static {
    b.n();
  }

  private am() {
    super((byte) 0);
  }
  private am(byte marker) {
  }
  am(char marker) {
    this();
  }

  // Presence bits: 1 = d, 2 = e, 4 = f
  int c;
  ae d;
  boolean e;
  int f;

  // Reads fields until the end of the input or an unparseable tag
  private am(com.appbrain.b.f input,
      com.appbrain.b.i registry)
      throws com.appbrain.b.n {
    // Defaults go in first, so a field absent from the input keeps its default value and its
    // presence bit stays clear.
    n();
    boolean done = false;
    while (!done) {
      try {
        int tag = input.a();
        // Tags follow the field-number-shifted-left-by-three layout: 10 is field 1 with wire type
        // 2, while 16 and 24 are fields 2 and 3 with wire type 0; tag 0 ends the loop.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Any other tag is handed to input.b, and a false result stops reading.
            if (!input.b(tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // When field 1 appears more than once, the earlier d and the newly read value both
            // pass through a builder taken from d.x(), and its f() result becomes d.
            ag subBuilder = null;
            if ((c & 1) == 1) {
              subBuilder = d.x();
            }
            d = (ae) input.a(ae.a, registry);
            if (subBuilder != null) {
              subBuilder.a(d);
              d = subBuilder.f();
            }
            c |= 1;
            break;
          }
          case 16: {
            c |= 2;
            e = input.d();
            break;
          }
          case 24: {
            c |= 4;
            f = input.c();
            break;
          }
        }
      } catch (com.appbrain.b.n ex) {
        // Parse exceptions get a(this) with this partly built message before being rethrown; plain
        // I/O errors are first wrapped in the same exception type.
        throw ex.a(this);
      } catch (IOException ex) {
        throw new com.appbrain.b.n(ex.getMessage()).a(this);
      }
    }
  }

  /**
   * Package-level route to the private parsing constructor; the byte argument only picks this
   * overload.
   */
  am(com.appbrain.b.f input, com.appbrain.b.i registry, byte marker)
      throws com.appbrain.b.n {
    this(input, registry);
  }

  public static am a(byte[] data)
      throws com.appbrain.b.n {
    return (am) a.a(data);
  }
  public static am e() {
    return b;
  }
  public static ao l() {
    return ao.access$2600();
  }

  private void n() {
    d = ae.e();
    e = false;
    f = 0;
  }

  public final boolean f() {
    return ((c & 1) == 1);
  }
  @Override
  public final ae g() {
    return d;
  }
  public final boolean h() {
    return ((c & 2) == 2);
  }
  public final boolean i() {
    return e;
  }
  public final boolean j() {
    return ((c & 4) == 4);
  }
  @Override
  public final int k() {
    return f;
  }

  // Cached result of d(); -1 means not computed yet
  private byte g_2 = -1;
  @Override
  public final boolean d() {
    byte isInitialized = g_2;
    // No field is checked, so the first call stores 1 and every call returns true.
    if (isInitialized != -1) return isInitialized == 1;

    g_2 = 1;
    return true;
  }

  @Override
  public final void a(com.appbrain.b.g output)
                      throws IOException {
    // b() runs first so the size cache h is filled before any field is written.
    b();
    if ((c & 1) == 1) {
      output.a(1, d);
    }
    if ((c & 2) == 2) {
      output.a(2, e);
    }
    if ((c & 4) == 4) {
      output.a(3, f);
    }
  }

  // Cached result of b(); -1 means not computed yet
  private int h = -1;
  @Override
  public final int b() {
    // Each present field adds the size for its field number; the total is stored in h, so later
    // calls return it directly.
    int size = h;
    if (size != -1) return size;

    size = 0;
    if ((c & 1) == 1) {
      size += com.appbrain.b.g
        .b(1, d);
    }
    if ((c & 2) == 2) {
      boolean value = e;
      size += com.appbrain.b.g
        .a(2);
    }
    if ((c & 4) == 4) {
      size += com.appbrain.b.g
        .c(3, f);
    }
    h = size;
    return size;
  }

  @Override
  public final com.appbrain.b.t c() {
    // Goes through m(), which gets a new ao from access$2600 and passes this message to its a
    // method.
    return m();
  }

  public final ao m() {
    return ao.access$2600().a(this);
  }

}
