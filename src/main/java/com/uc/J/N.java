/*
 * Declares the Java side of a JNI bridge: a class of static native methods whose bodies live in a
 * native library, plus two boolean flags fixed at false during class initialization. Callers
 * invoke the methods directly. Each call crosses into native code, which receives N's class object
 * instead of an instance and reads the arguments in the order and types declared here. Nothing in
 * this class loads a library, so other code must load or register it before the first call, or the
 * JVM throws UnsatisfiedLinkError. No other state is kept.
 */
package com.uc.J;

// Native entry points; the method names are bound by the native library.
public class N{
	/**
	 * It is assigned in the static block rather than at its declaration, so it is not a
	 * compile-time constant. Classes that read it fetch the value at run time instead of having
	 * false inlined into their bytecode, and javac cannot fold away code that is guarded by it.
	 */
	public static final boolean debugEnabled;
	/**
	 * This flag follows the same blank-final rule as debugEnabled. Both are set together, once,
	 * when N is initialized. That happens on the first call to any static method below or on the
	 * first read of either field.
	 */
	public static final boolean traceEnabled;

	static{
		// A static blank final must be assigned exactly once in a static initializer. Deleting
		// either assignment, or adding a second, is a compile error.
		debugEnabled=false;
		traceEnabled=false;
	}

	/**
	 * Because the method is static, native code receives a jclass for N in place of a jobject. Its
	 * JNI descriptor is (JLjava/lang/Object;)V. The long reaches native code as a 64-bit jlong, so
	 * no bits are lost on any platform.
	 */
	public static native void M$$25N5$(long p0,Object p1);
	/**
	 * A String result arrives as a jstring that native code creates. Nothing in this declaration
	 * rules out null, so callers get whatever the native side returns.
	 */
	public static native String M$HdV9JM();
	/**
	 * Under JNI's name-based lookup, '$' in a method name is encoded as _00024 and '_' as _1.
	 * Renaming any method here therefore changes the symbol the JVM searches for, and registration
	 * by name and descriptor fails just the same.
	 */
	public static native void M$O7xE3y(Object p0,Object p1);
	/**
	 * The descriptor is (JIIZZII[Ljava/lang/String;)V. The booleans travel as unsigned 8-bit
	 * jboolean values (1 or 0). The String[] arrives as a jobjectArray whose elements native code
	 * must fetch one at a time.
	 */
	public static native void M$b45Vvn(long p0,int p1,int p2,boolean p3,boolean p4,int p5,int p6,String[]p7);
	/**
	 * The Object return type erases whatever native code hands back. A caller's cast is checked
	 * only on the Java side, so a mismatch fails there with ClassCastException.
	 */
	public static native Object M$eaBDjM(long p0);
	public static native void M$j92GA1(long p0,Object p1);
	public static native void M$mEOV1y(long p0,String p1,String p2);
	public static native void M$uE$j0h(String[]p0);
	/**
	 * The byte[] is passed as a jbyteArray reference, not copied by Java. Changes native code
	 * commits to the elements are visible in the caller's array after the call returns.
	 */
	public static native boolean M$ugXLRy(long p0,Object p1,byte[]p2);
	public static native void M$xgJPNu(long p0);
	public static native void M01adZlM(long p0,Object p1,boolean p2);
	/**
	 * With no parameters, a call depends only on state held by the native side. Repeated calls can
	 * return different values.
	 */
	public static native boolean M04mALrd();
	public static native String M0AyjO$E();
	public static native void M0BAvNEw(long p0,Object p1);
	public static native void M0GdP25A(long p0,String p1,String p2);
	public static native void M0Zi$lAM(long p0,Object p1,long p2);
	public static native void M0cKB_Do(long p0,Object p1,boolean p2,String p3);
	public static native void M0e_NgA6(long p0,Object p1,String[]p2,String[]p3);
	public static native void M0iG1Oc2(long p0,Object p1);
	public static native String M0jJN9Dg(long p0,Object p1,boolean p2,String p3,String[]p4);
	public static native void M0uS2SDH(long p0,Object p1,String p2,Object p3);
	public static native void M0zXFFiu(Object p0);
	public static native void M11ykFVM(long p0,Object p1,boolean p2);
	public static native void M12SiBFk(long p0,Object p1,boolean p2);
	public static native void M16eLpU9(long p0,Object p1,Object p2);
	public static native void M1Kw17GB(long p0,Object p1,int p2);
	/**
	 * A Java boolean maps to jboolean. An int return is a signed 32-bit jint, so native values
	 * outside that range cannot reach Java intact.
	 */
	public static native int M1Y_XVCN(boolean p0);
	public static native void M1aUwTSB(long p0);
	public static native void M1cMYXGO(String p0);
	public static native void M1e4GdYZ(int p0);
	/**
	 * The descriptor is (JLjava/lang/Object;Ljava/lang/Object;IIJIIZI)Z. Native code decodes
	 * arguments strictly by position, so swapping two int parameters still compiles and links but
	 * hands it the wrong values.
	 */
	public static native boolean M1qwlrOP(long p0,Object p1,Object p2,int p3,int p4,long p5,int p6,int p7,boolean p8,int p9);
	public static native void M2$X0reE(long p0,Object p1,int p2);
	public static native void M21lr0OA(long p0,Object p1,boolean p2);
	public static native void M24gpV8P(long p0,Object p1);
	public static native void M26GCjn5(long p0,Object p1,int p2,int p3);
	public static native boolean M2E1dEU9(long p0,Object p1,Object p2,int p3,int p4);
	public static native void M2EmJ2$z(long p0,Object p1);
	public static native void M2GZ6ZNR(long p0,Object p1,int p2,int p3);
	public static native void M2I4D0TL(long p0,String p1,int p2,long p3);
	public static native void M2WbOJ7$(long p0,Object p1,int p2);
	public static native void M2wPRH9v(long p0,Object p1);
	/**
	 * A long result carries a full 64-bit jlong back to Java unchanged.
	 */
	public static native long M2x3bkF7();
	public static native void M2z_jbiy(long p0,Object p1);
	public static native void M3MO4P6H(long p0,Object p1);
	public static native boolean M3suD0ji(long p0,Object p1,int p2,boolean p3,int p4,int p5);
	public static native void M3w9zz0I(long p0,Object p1,long p2);
	public static native void M47GdBO5(long p0,Object p1,int p2);
	public static native boolean M48TnZIo(long p0,Object p1,int p2,int p3);
	/**
	 * The shape of two Objects in and a long out recurs in several declarations below. Each is a
	 * separate binding, and they share nothing on the Java side.
	 */
	public static native long M4GPw_sx(Object p0,Object p1);
	public static native void M4_HlbJJ(long p0,Object p1,String p2,Object p3);
	public static native void M4fkbrQM(long p0,Object p1,boolean p2);
	public static native boolean M4jjW0jG(long p0,Object p1,int p2);
	public static native boolean M4muNHJc(long p0,Object p1);
	public static native String M4pZ82rG(long p0,Object p1);
	public static native boolean M5$3H1S$(long p0,Object p1);
	public static native void M521ruQI(long p0,Object p1,String p2,String p3);
	public static native void M556jcRe(boolean p0);
	public static native boolean M5A4vDoy(long p0,Object p1);
	public static native void M5J62vXh(long p0,Object p1,String p2);
	public static native void M5K_ewhl(String p0);
	public static native void M5LC9gX$(long p0,Object p1);
	/**
	 * The descriptor is (IZIZZB[B)J. The byte p5 is a signed jbyte in -128..127, so a Java value
	 * of (byte)0xFF arrives in native code as -1, not 255.
	 */
	public static native long M5_IQXaH(int p0,boolean p1,int p2,boolean p3,boolean p4,byte p5,byte[]p6);
	public static native boolean M5uHFthk(long p0,Object p1,int p2);
	public static native void M6HE38c5(long p0,Object p1);
	public static native void M6H_IiaF(int p0,String p1);
	public static native boolean M6It8dra(long p0,Object p1);
	/**
	 * A no-argument void native gives Java nothing back. A failure can reach the caller only as an
	 * exception left pending by native code, which the JVM throws as soon as the call returns.
	 */
	public static native void M6Y7Jzgj();
	public static native void M6ZHttpV(long p0,Object p1);
	public static native void M6a5zchR(long p0,Object p1,boolean p2);
	public static native void M6c69Eq5(long p0,Object p1);
	public static native void M6gJOGpR(long p0,Object p1);
	public static native int M6vzcDUp();
	public static native void M74pgHWN(long p0,Object p1,Object p2);
	public static native String M7OgjMU8(long p0,Object p1);
	public static native void M7RnYR2r(long p0,Object p1,String p2);
	public static native void M7Wvo5Pb(long p0,Object p1,Object p2,int p3,int p4,int p5);
	public static native void M7_idLDI(long p0,Object p1,int p2);
	public static native void M7giG0Ri(long p0,Object p1);
	public static native boolean M7o5Xhhi(long p0,Object p1);
	public static native void M7oEM7wa();
	public static native void M7tTrJ_X(long p0,Object p1,int p2,int p3);
	/**
	 * The descriptor is (Ljava/lang/String;[JI)V. The long[] arrives as a jlongArray and the int
	 * as a plain jint, with no link between them that Java enforces.
	 */
	public static native void M7xB0tc0(String p0,long[]p1,int p2);
	public static native boolean M81WqFvs(int p0,int p1,int p2,String p3,String p4,boolean p5);
	public static native void M81h$w2r(long p0,Object p1,boolean p2);
	public static native String M8927Uaf(long p0,Object p1);
	public static native void M8HhsiE6(String p0,long p1,long p2);
	/**
	 * The three String[] parameters share one Java type. Passing them in a different order
	 * compiles cleanly, so callers must keep the declared order exactly.
	 */
	public static native String M8RBhX3H(Object p0,String[]p1,String[]p2,String[]p3,Object p4,Object p5);
	public static native boolean M8UuMlLD(long p0,Object p1,int p2);
	public static native String M8bzablT();
	public static native void M8tXWfBc(long p0,Object p1);
	public static native void M8ty0WHb(long p0,Object p1,int p2,int p3);
	public static native boolean M93b11tE(long p0,Object p1);
	public static native void M9QxNoTJ(long p0,Object p1,boolean p2);
	public static native void M9VsdpoI(long p0,Object p1,boolean p2);
	public static native void M9iLjy6T();
	public static native void M9vt7naj(long p0,Object p1,String p2);
	public static native int MAAuagRx(long p0,Object p1);
	public static native void MACALLtV(long p0,String p1,String p2);
	public static native void MATs820A(long p0,Object p1,boolean p2);
	/**
	 * Strings cross as jstring references. Native code reads them in modified UTF-8 or UTF-16 form
	 * through JNI string functions.
	 */
	public static native boolean MA_KcuN3(String p0);
	public static native void MAa7bxOG();
	public static native void MAaEafGV(long p0,Object p1);
	public static native void MAd6qeVr(long p0,Object p1,Object p2);
	public static native int MAeC6lM4(Object p0);
	public static native void MAqRqyJa(long p0,Object p1,int p2);
	/**
	 * This method has seventeen parameters, with descriptor
	 * (JLjava/lang/Object;Ljava/lang/String;IILjava/lang/String;IILjava/lang/String;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/lang/String;Z)V.
	 * Many neighbouring arguments share a type, so a misplaced String or int at a call site goes
	 * undetected by the compiler.
	 */
	public static native void MAqmDh4t(long p0,Object p1,String p2,int p3,int p4,String p5,int p6,int p7,String p8,Object p9,String p10,String p11,String p12,boolean p13,boolean p14,String p15,boolean p16);
	public static native int MB0i5_ri(long p0,Object p1);
	public static native void MB302_MP(long p0,Object p1,int p2);
	public static native void MB5V$olG(int p0,int p1,int p2,String[]p3,String[]p4);
	public static native void MBDkGT6d(Object p0,long p1,String p2);
	public static native void MBMPkDxO(String[]p0,String[]p1,Object p2);
	public static native String MBTKbDuz(long p0,Object p1);
	public static native void MBd3MJqE(String[]p0,Object p1);
	public static native String MBg$jIAu(long p0,Object p1);
	public static native String MBjdFTqf(long p0,Object p1);
	public static native void MBlO3kR9(Object p0,int p1,long p2);
	public static native void MBoLlEba(long p0,Object p1);
	public static native void MBqEItUo(long p0,Object p1,int p2);
	public static native void MCBTtv2g(long p0,Object p1);
	public static native boolean MCIN9$qH(long p0,Object p1);
	public static native void MCImhGql();
	/**
	 * It returns an untyped Object with no input. Callers must cast, and the cast is the only type
	 * check on the result.
	 */
	public static native Object MCLx2xtg();
	public static native boolean MCMbXu4W(long p0,Object p1,int p2);
	public static native boolean MCUxt83x(long p0,Object p1);
	public static native void MCm4GHjn(String p0,long p1,long p2);
	public static native void MCtaZNwj(long p0,Object p1);
	public static native void MCvO0Hcd(long p0,Object p1);
	public static native void MDJuylSA();
	public static native void MDK_KK0z(long p0,Object p1);
	public static native void MDXPuusW(long p0,Object p1);
	public static native void MDkrKi31(String[]p0);
	/**
	 * The descriptor is (Ljava/lang/String;JJIJ)V. The int between the longs is a jint, and the
	 * longs stay 64-bit.
	 */
	public static native void MDy_VEWN(String p0,long p1,long p2,int p3,long p4);
	public static native void MDzOIDc2(long p0,Object p1);
	/**
	 * The int[] is a reference. Any writes that native code commits, for example by releasing
	 * elements with mode 0 or through SetIntArrayRegion, appear in the caller's array afterwards.
	 */
	public static native void ME0LgXse(long p0,Object p1,long p2,int[]p3);
	public static native void ME4bwr8X(long p0,Object p1,long p2,Object p3);
	public static native void MEEEhNfT(long p0,Object p1);
	public static native void MEJD7Boi(long p0,Object p1,int p2,String p3);
	public static native boolean MEOFE6aD(long p0,Object p1);
	public static native void MERCiIV8(long p0);
	public static native void MEXcUU70();
	public static native String MEzAefkM();
	public static native long MFA_dMJC(Object p0,Object p1);
	public static native void MFKs48sP(long p0,Object p1,int p2,int p3);
	public static native void MFY3MySh(long p0,Object p1,String[]p2,Object p3);
	public static native void MFfRzF$Z(long p0,int p1,int p2);
	public static native void MFhuVvb3(long p0,Object p1);
	public static native long MFiR_zHY(long p0);
	public static native void MFtcGkhm(long p0,Object p1);
	public static native void MGEWt61o(long p0,Object p1,String[]p2);
	public static native void MGMBJ4qL(String p0);
	public static native int MGZCJ6jO(long p0,Object p1);
	public static native void MG_OiJKg(long p0,Object p1,int p2);
	public static native void MGnQU$47(long p0,Object p1,long p2);
	public static native void MGwt1Xv2(long p0,Object p1);
	/**
	 * A boolean[] arrives as a jbooleanArray whose elements are stored as 1 or 0 in unsigned
	 * bytes.
	 */
	public static native void MH7B4saQ(boolean[]p0);
	public static native void MHBuiDmd(long p0,Object p1);
	public static native void MHELqQxx(long p0);
	public static native void MHF1rPTW(long p0,Object p1,Object p2,int p3,int p4,int p5,int p6);
	public static native void MHJt2r1D(long p0,Object p1,int p2,boolean p3);
	public static native void MHNkuuGQ(long p0,Object p1);
	public static native Object MHqMy8sY(long p0,Object p1);
	public static native void MHz6Fn06();
	public static native int MI8pU34f(long p0,Object p1);
	public static native void MIADbBhq(long p0,Object p1,int p2,int p3);
	public static native void MIIhkiSV(long p0,Object p1,int p2);
	public static native boolean MIaWBQxt(long p0,Object p1);
	public static native void MIrzsg_q(long p0,Object p1);
	public static native void MJAwcicq(String p0,Object p1);
	public static native Object MJDViTxW(long p0,Object p1);
	public static native boolean MJGtghd9(long p0,Object p1,Object p2,int p3);
	public static native long MJHXNa8U(Object p0,Object p1);
	public static native void MJIG3QvD(long p0,Object p1,int p2);
	public static native Object MJJFrmZs(long p0,Object p1);
	public static native void MJcct7gJ(long p0,long p1);
	public static native void MJcoZ9pW(long p0,int p1,boolean p2,boolean p3,int p4,int p5,int p6,int p7);
	public static native void MJj9v_ba(long p0,Object p1);
	/**
	 * A byte[] result is a jbyteArray produced on the native side. The caller receives that
	 * reference directly, with no Java-side copy.
	 */
	public static native byte[] MJl6bbdC(long p0,Object p1);
	public static native void MJn4yzAu(long p0,Object p1,String p2,int p3,boolean p4);
	public static native void MJqblGS2(long p0,Object p1,boolean p2);
	public static native void MK2ttcH1(long p0,Object p1);
	public static native void MK51g0gK(long p0,Object p1);
	public static native void MK7btVfc(long p0,Object p1,long p2);
	public static native void MKehO1L7(long p0,Object p1);
	public static native long ML0T8q1U();
	public static native void ML5KB9Yq(long p0,Object p1);
	public static native boolean MLEl9vQp(long p0,Object p1);
	public static native Object MLReahxd(long p0,Object p1);
	public static native void MLVoXr_n(long p0,Object p1,int p2);
	public static native void MLXZo1U6();
	public static native void ML_uBbdi(long p0,Object p1,int p2);
	public static native Object MLcS2$Fy(long p0,Object p1,int p2);
	public static native boolean MLjXc4lw(long p0,Object p1,int p2,boolean p3);
	/**
	 * The Throwable is passed as a jthrowable reference. Handing it over does not throw it in
	 * Java.
	 */
	public static native void MLlibBXh(boolean p0,Throwable p1);
	public static native void MM3_AH7F(long p0,Object p1,boolean p2,String p3,String p4,String p5,String p6,String p7,String p8,String p9);
	public static native void MM4OAOXm(long p0,Object p1,int p2);
	public static native void MMBD8oze(long p0,Object p1);
	public static native void MMR0DKoy(long p0,Object p1);
	public static native void MMiqVowe(long p0,Object p1);
	public static native Object MN9JdEk5(long p0,Object p1);
	public static native void MND9REwd(long p0,Object p1,Object p2);
	public static native void MNF4lMMb(long p0,Object p1);
	public static native void MNM504jU();
	public static native void MNbaakJs(long p0,Object p1,boolean p2);
	public static native boolean MNch0m9c(long p0,Object p1,int p2,int p3);
	public static native void MNm00fYN(long p0,Object p1);
	public static native void MNvj1u1S(long p0,Object p1);
	public static native void MNxSIAOu(long p0,Object p1,int p2,int p3,int p4,int p5);
	public static native void MNylwTE5(boolean[]p0);
	public static native void MOKG_Wbb(long p0,Object p1,Object p2);
	public static native void MOM50EIZ(long p0);
	public static native void MOXOasS5();
	public static native int MOiBJ1qS();
	public static native void MOiMYd0I(long p0,Object p1);
	public static native void MOikWIf9(long p0,Object p1,int p2);
	public static native long MOttaOmZ(long p0,Object p1);
	public static native void MPH4p3lP(long p0,Object p1,Object p2);
	public static native void MPQKLw45(long p0,Object p1,int p2,int p3);
	public static native boolean MPePqASo(long p0,Object p1);
	public static native void MPoHZQTR(long p0,Object p1,String p2,Object p3);
	public static native void MPquHBNa(String[]p0);
	public static native void MPxtJsqu(long p0,String p1,String p2);
	public static native String MPyIoFYC(long p0,Object p1);
	public static native void MQ5rO6va(long p0,Object p1);
	/**
	 * A float crosses as a 32-bit jfloat, so values keep single precision on both sides.
	 */
	public static native long MQ7e2Y0w(Object p0,float p1);
	public static native void MQAm7B7f(long p0,Object p1);
	public static native void MQE$FZ2u(Object p0,long p1,boolean p2);
	public static native void MQGusfGb(long p0);
	public static native void MQWja$xA(long p0,Object p1);
	public static native void MQgIP2q9(long p0,Object p1);
	public static native void MQnLkNkP(long p0,Object p1);
	public static native void MQr9muLU(Object p0,long p1);
	public static native int MRVeP4Wk(long p0,Object p1);
	public static native int MRWsmoin(long p0,Object p1);
	public static native boolean MS0xMYL9(long p0,Object p1);
	public static native void MS9BZrW0(long p0,boolean p1,boolean p2,boolean p3,String[]p4,String[]p5,String[]p6);
	public static native void MSO7DbfT(long p0,Object p1,boolean p2);
	public static native void MSOsA4Ii(long p0,Object p1);
	public static native void MSbaV64z(String[]p0,Object p1);
	public static native void MShmU87b(long p0,Object p1);
	public static native boolean MT$iIjxT();
	public static native Object MT2cFaRc(long p0,Object p1);
	public static native boolean MTBNGzHX(long p0,Object p1,int p2);
	/**
	 * The descriptor is (ZIZZB[BLjava/lang/Object;J)V. As with other byte parameters, p4 is
	 * signed, in -128..127.
	 */
	public static native void MTILOhAQ(boolean p0,int p1,boolean p2,boolean p3,byte p4,byte[]p5,Object p6,long p7);
	public static native void MTNG5d$d(long p0,Object p1);
	public static native void MTTB8znA(long p0,Object p1,Object p2);
	public static native void MTUN3M83(long p0,Object p1,boolean p2);
	public static native boolean MTXp4fn_(long p0,Object p1,Object p2,boolean p3,int p4,int p5,int p6,int p7,int p8,int p9,boolean p10);
	public static native long MTpUzW91(Object p0,Object p1);
	public static native void MU5yPjvq(long p0,Object p1,Object p2);
	public static native void MUFA7yj7(long p0,Object p1);
	public static native void MUV0o0vB(long p0,Object p1,Object p2);
	public static native int MUZRDUOx(long p0,Object p1,Object p2);
	public static native void MUjpxN8d();
	public static native void MUl$LSWd(long p0,Object p1,int p2,int p3);
	public static native void MUoYiNbY(String p0,String p1);
	/**
	 * An int[] result is a jintArray built by native code. Its length is set there, not by the
	 * three int arguments.
	 */
	public static native int[] MVBiMGvZ(long p0,Object p1,int p2,int p3,int p4);
	public static native void MVHq2mA2(long p0,Object p1);
	public static native void MVXG782O(long p0,Object p1);
	public static native boolean MVbDeBRx(long p0,Object p1,int p2);
	public static native boolean MVjP87pN(long p0,Object p1,int p2);
	public static native void MVmZoL1a(long p0,Object p1,String p2);
	public static native void MVuu0R4P(long p0,Object p1,int p2,int p3,int p4);
	public static native int MVv$dooB(long p0,Object p1);
	public static native void MW$k83qi(long p0,Object p1,long p2);
	public static native int MW0m24ct();
	public static native void MW3td7Xy(long p0);
	public static native void MW5s36cs(long p0,Object p1);
	public static native boolean MWH2gOYe(String p0);
	public static native void MWJb9aa$(long p0,Object p1);
	/**
	 * A byte[] goes in and a String comes back. Any decoding between them happens in native code,
	 * not in Java.
	 */
	public static native String MWL_OG7s(byte[]p0);
	public static native void MWR2vWXA(long p0,Object p1,String p2,String p3);
	public static native long MWzDP9ub(int p0);
	public static native long MX95jWaj(Object p0,Object p1);
	public static native long MXL6itCa(Object p0,Object p1);
	public static native void MXR$KaDS(long p0,int p1);
	public static native void MY9sSL3G(String p0,int p1,int p2,String[]p3,String[]p4,Object p5);
	public static native void MYBohkOD(long p0,Object p1);
	public static native void MYNMnyIh(long p0,Object p1,Object p2);
	public static native void MYRJ_nNk(long p0,Object p1);
	/**
	 * A String[] result is a jobjectArray whose element type is fixed when native code creates it.
	 */
	public static native String[] MYVfku2J(long p0,Object p1);
	public static native void MYYge55A(long p0,Object p1,float p2);
	public static native void MYivvj9O(boolean p0);
	public static native void MYjirEsV(long p0,Object p1,String p2,Object p3);
	public static native void MYlFMKly(long p0,Object p1);
	public static native void MYwg$x8E(long p0);
	public static native String MZEbjzws();
	/**
	 * The Object[] arrives as a jobjectArray. Its elements can be of any reference type and are
	 * read one at a time with GetObjectArrayElement.
	 */
	public static native void MZFXk0el(long p0,Object p1,String p2,String p3,String p4,Object[]p5);
	public static native String MZJ2lrZY(String p0);
	public static native void MZJzyjAa(int p0);
	public static native String MZWMOP4I(String p0,String p1);
	public static native boolean MZao1OQG(long p0,Object p1);
	public static native boolean MZbfAARG(long p0,Object p1);
	public static native boolean MZcfOSQW(long p0,Object p1,int p2);
	public static native void MZm6NYk2(long p0,Object p1,String p2,long p3);
	public static native boolean MZn2HluM(long p0,Object p1);
	public static native void M_1sgTVt(long p0,Object p1,long p2,float p3,float p4);
	public static native long M_FJY3YI(Object p0,int p1);
	public static native void M_V5g5ie(long p0,Object p1);
	public static native long M_e6WGre();
	public static native void M_n$RPpw(Object p0);
	/**
	 * The five arrays are independent references. The declaration does not tie their lengths
	 * together, so any agreement between them rests on callers and native code.
	 */
	public static native void Ma6rsNQO(String[]p0,int[]p1,int[]p2,long[]p3,long[]p4);
	public static native long MaMB25XA(Object p0,Object p1,Object p2);
	public static native void MaOp$2xn(long p0,Object p1,Object p2,Object p3,Object p4,Object p5,Object p6,Object p7);
	public static native void ManPyeB5(long p0,Object p1);
	public static native void MaoKRVcu(String p0,Object p1);
	public static native void MatZjwtt(long p0,String p1);
	public static native int MavOU0SM(long p0,Object p1,int p2,String p3,boolean p4);
	public static native long MavwYLrk(Object p0);
	public static native void MayS5i9E(long p0,String p1);
	public static native void Mb6t43di(long p0,Object p1,Object p2,String p3,int p4);
	public static native boolean Mb97JLvv(String p0);
	public static native void MbLkcpTV(long p0,Object p1);
	/**
	 * The three floats are passed in declared order as jfloat values. Reordering them at a call
	 * site compiles but changes what native code sees.
	 */
	public static native void MbVTYFDu(long p0,Object p1,float p2,float p3,float p4);
	public static native void Mbm7UXr0();
	public static native boolean MbmAQ8fm();
	public static native void McAbc1cO(long p0,String p1);
	public static native boolean McKjfBnu(long p0,Object p1,int p2,boolean p3,int p4,int p5);
	public static native String McQE1GI8(long p0,Object p1,int p2,String p3);
	public static native void McU85DFE(long p0,Object p1,int p2,int p3);
	public static native void McsZkpyM(Object p0);
	public static native void McvJWQ0j();
	public static native boolean Mcwwaem4(long p0,Object p1);
	public static native String MdC43qwX(String p0);
	public static native void MdET073e(long p0,Object p1);
	public static native int MdFgVRJJ();
	public static native boolean MdFi6sVQ(long p0);
	public static native void MdSkKRWg(long p0,Object p1);
	public static native String Mdfl4F0j();
	public static native void Mdhd0AR3(long p0,Object p1);
	public static native void MdnoDrDw(long p0,Object p1);
	public static native void MdwW1P2L(long p0,Object p1,boolean p2,boolean p3);
	public static native void Mdx5ia3X(long p0,Object p1,String p2);
	public static native void Me4$sHFE(long p0,Object p1,String p2,String p3);
	public static native long Me9QwrxV(Object p0);
	public static native void MeCxtA5E(long p0,Object p1);
	public static native long MefCIE9S(Object p0,Object p1);
	public static native void MefDm5Iq(String p0,Object p1);
	public static native void MeoE5HbI(long p0,Object p1);
	public static native void Mer1B1Jd(String p0,String p1);
	public static native void MerXZrVM(String[]p0);
	public static native void MevqfbP8(long p0,Object p1,String p2);
	public static native void MezxBnR9(long p0,Object p1);
	public static native void Mf80xD4o(long p0,Object p1);
	public static native long MfRoRhka(long p0,Object p1);
	public static native void Mfj1443u(String p0);
	public static native void MfwgZRb_(long p0,Object p1,String p2,Object p3);
	public static native void Mg$cuhZc(long p0,Object p1);
	public static native void Mg2XGOMM(long p0,Object p1,int p2);
	public static native Object Mg88vWvb(long p0,Object p1);
	public static native boolean MgAw5sIR(long p0,Object p1);
	public static native void MgUWjwjs(long p0,Object p1,int p2,int p3,long p4);
	/**
	 * A double crosses as a 64-bit jdouble with full precision.
	 */
	public static native void MgUhdCLo(long p0,Object p1,double p2);
	public static native void MgWRfeHz(long p0,Object p1);
	public static native void MgbVQff0(long p0,Object p1);
	public static native void Mgnj3cE7(long p0,Object p1,String p2);
	public static native Object Mgxh2WfC(long p0,Object p1);
	public static native void MgyWdCWB(long p0,Object p1,Object p2);
	public static native String MhBmyxCD();
	public static native void MhIiCaN7(long p0,Object p1);
	public static native void MhKumtZE(long p0);
	public static native int MhMiVz6m(long p0,Object p1,int p2);
	public static native void MhT$Vsgm(long p0,Object p1,boolean p2);
	public static native void MhYNFMfv(Object p0,Object p1);
	public static native void MhZe8yzS(long p0,Object p1);
	public static native boolean MhaRMzRy(long p0,Object p1);
	public static native long MhbsQh1H(Object p0,Object p1);
	/**
	 * The descriptor is (JLjava/lang/Object;Ljava/lang/String;ZIZLjava/lang/Object;)I. Booleans
	 * and ints alternate here, so their positions must match the native reader exactly.
	 */
	public static native int Mi3V1mlO(long p0,Object p1,String p2,boolean p3,int p4,boolean p5,Object p6);
	public static native void MiAWbgCC(long p0);
	public static native void MiAkQ_SU(int p0);
	public static native void MifdK0lh(long p0,Object p1,long p2,float p3,float p4,float p5,float p6);
	public static native int Mil0WqAo(long p0,Object p1);
	public static native void Miz6Jwhn(long p0,Object p1);
	public static native Object Mj2HEglc(long p0,Object p1);
	public static native Object Mj9slq6o(long p0,Object p1);
	public static native void MjBPqNgx(long p0,Object p1,boolean p2);
	public static native void MjRQPrx5(int p0);
	public static native boolean MjS72mtS(long p0,Object p1);
	public static native void MjT_gThK();
	public static native long MjYAnP1s(Object p0,Object p1);
	public static native void MjgOFo_o(long p0,Object p1,int p2,int p3,boolean p4);
	public static native Object MjidYpBx(long p0,Object p1);
	public static native void Mjmv7RJS(long p0,Object p1,int p2,int p3,String p4,Object p5);
	public static native void MjvLhcRF(long p0,Object p1,boolean p2);
	/**
	 * This method has fourteen parameters, with descriptor (JLjava/lang/Object;JIFFIFFFIIII)V. The
	 * four trailing ints and the three consecutive floats are easy to shuffle at a call site
	 * without any compile error.
	 */
	public static native void MjyjK8Gd(long p0,Object p1,long p2,int p3,float p4,float p5,int p6,float p7,float p8,float p9,int p10,int p11,int p12,int p13);
	public static native int Mk31b3DX(long p0,Object p1);
	public static native void Mk3Msvx7(long p0,Object p1,boolean p2);
	public static native void Mk57odaw(long p0,Object p1,float p2);
	public static native byte[] Mk6SEKCp(String p0);
	public static native void MkBVGSRs(long p0,Object p1,int p2);
	public static native boolean MkIL2bW9(long p0,Object p1);
	public static native void MkLZ7oks(long p0,Object p1,long p2);
	public static native void MkR1ETvU(long p0,Object p1,long p2);
	public static native boolean MkaakTGI(long p0,Object p1,int p2);
	public static native void MkfSbdDV(long p0,Object p1,boolean p2);
	public static native long Mkii9dwF(Object p0,long p1);
	public static native void MkkpS1L9(long p0,Object p1,String p2);
	public static native long MklbOJun();
	public static native void MkzRQtU_(long p0,Object p1,boolean p2);
	/**
	 * The three ints come before an Object[] and an Object. Native code sees them as jint, jint,
	 * jint, jobjectArray and jobject, in that order.
	 */
	public static native void Ml33UnCs(int p0,int p1,int p2,Object[]p3,Object p4);
	public static native void Ml71D$Ud(Object p0);
	public static native void MlAm1rvf(long p0,Object p1);
	public static native void MlIL02rX(String[]p0,Object p1);
	public static native void MlezJYnz(long p0,Object p1);
	public static native void MlfwWHGJ(long p0,Object p1);
	public static native void Mlslst_P(long p0,Object p1,Object p2,String p3,int p4);
	public static native int Mlt2XIoQ(long p0,Object p1);
	public static native void MlztHl3v(long p0,Object p1,int p2);
	public static native void Mm8xH3P4(long p0,Object p1,float p2);
	public static native Object Mm9rCM0m(int p0);
	public static native void MmS4zlEt(String p0);
	public static native boolean MmSf62mU(String p0);
	public static native void Mm_z91JF(long p0,Object p1,int p2);
	public static native boolean MmfcaMzE();
	public static native int MmkSmonh(long p0,Object p1);
	public static native boolean Mmqqda9c(String p0);
	public static native void MmtjCblb(long p0,Object p1,int p2,int p3);
	public static native void Mmz_trMi(long p0,String p1);
	public static native void Mn3dG6eh(long p0,Object p1);
	/**
	 * It mixes four Strings, two String[], a byte[] and two ints. Each array is a separate
	 * reference whose contents native code reads through JNI array functions.
	 */
	public static native void MnRnUa0x(String p0,int p1,String p2,String p3,String p4,String[]p5,String[]p6,byte[]p7,int p8,int p9);
	public static native int MnVi6Frs(long p0,Object p1,int p2);
	public static native void MnXM5GAq(long p0,Object p1,Object p2);
	public static native void Mnc0PDKE(long p0,Object p1,int p2,int p3);
	public static native void MnvYa0QF(long p0,Object p1);
	public static native String Mnvx_rQN(int p0);
	public static native void Mo7byNs$(long p0,String p1);
	public static native int MoQgY_pw(long p0,Object p1);
	public static native void MonDM6EC();
	public static native void Mp2j15Oh(long p0,Object p1,int p2,int[]p3,Object p4);
	public static native void Mp5SLq_N(long p0,Object p1);
	public static native void MpJ8AQhr(long p0,Object p1,String p2);
	public static native void MpJkwIUo(long p0,Object p1);
	public static native void MpKIKzer(long p0,Object p1);
	public static native long MpPu_UgV(long p0,Object p1,int p2,int p3);
	/**
	 * The raw Class parameter arrives as a jclass. Its descriptor entry is Ljava/lang/Class;,
	 * because generics are erased.
	 */
	public static native void Mpa5DCUY(long p0,Object p1,Object p2,String p3,Class p4);
	public static native int MpcpmTlm(Object p0);
	public static native void MpfMxfut(long p0,Object p1);
	public static native int Mpv926in(long p0,Object p1);
	public static native int MpyFb$bm();
	public static native void MpysRKyN(long p0,Object p1,String p2,Object p3);
	public static native long Mq4IKpgt();
	public static native void Mq8l4Aae(long p0,Object p1);
	/**
	 * The descriptor is (Ljava/lang/Object;JJZ)J. A long goes back to Java as a full jlong.
	 */
	public static native long MqPi0d6D(Object p0,long p1,long p2,boolean p3);
	public static native void MqVX7tnS(long p0,Object p1);
	public static native void MqWb_eQy(long p0,Object p1);
	public static native void MqWxZVFj(long p0,Object p1,String p2,String p3,Object p4);
	public static native void MqbF3KiE(long p0,Object p1);
	public static native void MqhGkzSt(long p0,Object p1);
	public static native void MqqhDONa(long p0,int p1,int p2,int p3);
	public static native boolean Mr9fGid2(long p0,Object p1);
	public static native void MrAp8rc4(long p0,Object p1,long p2);
	public static native void MrZmTSS9(long p0,Object p1,boolean p2);
	public static native void Mr_NXZIa(long p0,Object p1);
	public static native void MrilyCK6(long p0,Object p1,boolean p2,boolean p3);
	public static native String MrqMRJsG(long p0,Object p1);
	public static native void Ms3_fBgF(long p0);
	public static native void Ms8vSC3w(long p0,Object p1,String p2,Object p3);
	public static native void MsCe5UVl(long p0,Object p1);
	public static native boolean MsCvypjU(String p0);
	public static native long MsK_GeO6(long p0,Object p1);
	public static native boolean MsOKBrZ5(String p0,byte[]p1);
	public static native void MsURZ4Xi(long p0,Object p1);
	public static native boolean MsUTH_HQ(long p0,Object p1);
	public static native void MseJ7A4a(long p0,Object p1,int p2,String p3);
	/**
	 * Native code receives the four Strings, the byte[], two jints and a jboolean positionally, in
	 * this order.
	 */
	public static native void Msp4yhRZ(String p0,String p1,String p2,String p3,byte[]p4,int p5,int p6,boolean p7);
	public static native void Mt$FsvYN(long p0);
	public static native void Mt45ai_h(long p0,Object p1);
	public static native void Mt543z$z(long p0,Object p1);
	public static native void MtQhJq6u(long p0,Object p1,int p2,int p3);
	public static native boolean MtSTkEp2(long p0,Object p1);
	public static native byte[] MtUUIkJC(long p0,Object p1);
	public static native void MtakfqIH(long p0,Object p1);
	public static native void MtdU4vpL(long p0,Object p1);
	public static native void MtjP03pj(long p0,Object p1,int p2,int p3,int p4,int p5);
	public static native void MtpZW_Jk(long p0,Object p1);
	public static native Object Mtun$qW8(Object p0);
	public static native void Mu0fMVv8(boolean p0);
	public static native void MuI9Jt0j(long p0,Object p1);
	public static native void MuRWIe$h(long p0,Object p1,float p2);
	public static native void Muf_UBRy(long p0);
	/**
	 * A byte[] goes in and a byte[] comes out. Whether the result is the same array or a new one
	 * is decided by native code.
	 */
	public static native byte[] MugoAW_d(byte[]p0);
	public static native void MujpgK7n(int p0);
	public static native Object MunY3e38(long p0,Object p1);
	public static native void MunvchpP(long p0,Object p1);
	public static native void MuxwAbEo(long p0,Object p1,int p2);
	public static native void MvC2QRAb(String p0);
	public static native void Mvb046o_(long p0,Object p1,int p2,int p3);
	public static native void MvbeGXha(int p0,Object p1);
	public static native void Mw19wBW8(long p0,Object p1,int p2,String p3,String p4);
	public static native void MwoPtAzD(boolean p0);
	public static native String MwtyXc6D(long p0,Object p1,String p2);
	public static native void MwwTaBAE(long p0,int p1,int p2);
	public static native void Mx5VuK3_(long p0,Object p1,Object p2,boolean p3,int p4);
	public static native void Mx5cEreM(Object p0,Object p1,Object p2);
	public static native void MxGz1CMI(long p0,Object p1,boolean p2);
	public static native void MxV2T4AB(long p0,Object p1,int p2,boolean p3);
	public static native int Mxt_kc4Q(long p0,Object p1,int p2);
	public static native int MxvjfQIM(long p0,Object p1);
	public static native void MxxzO9Pe(long p0);
	public static native boolean MxzPtFuv();
	public static native void My0bMgld(long p0,Object p1,boolean p2);
	public static native long MyGX0Tx3(long p0);
	public static native void My_SIOp6(long p0,Object p1);
	public static native void My_T5ZML(long p0,Object p1,long p2);
	public static native Object MybAxcKt(long p0,Object p1);
	public static native String Myi_XSsy();
	public static native void MylO8zte(long p0,Object p1);
	public static native long MyqeD0HT(long p0,Object p1);
	public static native void MzAVKSgA(long p0,Object p1,long p2);
	/**
	 * The three arrays (int[], String[], int[]) are passed as separate references, each with its
	 * own length.
	 */
	public static native void MzQm3zTz(int[]p0,String[]p1,int[]p2);
	public static native Object MzUgOpRk(int p0);
	public static native void MzahVqEk(String p0,int p1);
	public static native void Mzsx8Sk2(long p0,Object p1);
	/**
	 * Like every declaration above, this has no Java body. Calling it before the native side is
	 * bound raises UnsatisfiedLinkError at the call.
	 */
	public static native Object MzvBAuMT(long p0,Object p1);
}
