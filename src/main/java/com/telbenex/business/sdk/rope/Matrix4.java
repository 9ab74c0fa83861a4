/*
 * Four-by-four float matrix whose fields are named by row and column, offering identity, a Z-axis
 * rotation and point transformation. transformVector applies the top three rows to a point with an
 * implied w of 1. It therefore adds the translation column m03..m23 and never reads the bottom
 * row.
 */
package com.telbenex.business.sdk.rope;

import com.cmcm.gl.engine.c3dengine.vector.Vector3;

public class Matrix4{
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
	
	private static Vector3 tempVec1 = new Vector3();
	private static Vector3 tempVec2 = new Vector3();
	private static Vector3 tempVec3 = new Vector3();
	private static Vector3 tempVec4 = new Vector3();
	private static Matrix4 identity = new Matrix4();
	
	public Matrix4(){
		setIdentity();
	}
	
	public void setIdentity(){
		this.m00 = 1;
		this.m01 = 0;
		this.m02 = 0;
		this.m03 = 0;
		this.m10 = 0;
		this.m11 = 1;
		this.m12 = 0;
		this.m13 = 0;
		this.m20 = 0;
		this.m21 = 0;
		this.m22 = 1;
		this.m23 = 0;
		this.m30 = 0;
		this.m31 = 0;
		this.m32 = 0;
		this.m33 = 1;
	}
	
	/**
	 * angle is in radians; for example, pi/2 gives cosine 0 and sine 1, which turns (1, 0, 0) into
	 * (0, 1, 0).
	 */
	public final void setRotationZ(float angle) {	
         final float cosine = (float) Math.cos(angle);
         final float sine = (float) Math.sin(angle);
         
         this.m00 = cosine;
         this.m01 = -sine;
         this.m02 = 0;
         this.m03 = 0;
         this.m10 = sine;
         this.m11 = cosine;
         this.m12 = 0;
         this.m13 = 0;
         this.m20 = 0;
         this.m21 = 0;
         this.m22 = 1;
         this.m23 = 0;
         this.m30 = 0;
         this.m31 = 0;
         this.m32 = 0;
         this.m33 = 1;	
 }
	
	public final void transformVector(Vector3 vec, Vector3 result) {
        // x and y go into locals, and z is computed before any field of result is written, so
        // result may be the same object as vec.
        float x = this.m00 * vec.x + this.m01 * vec.y + this.m02 * vec.z + this.m03;
        float y = this.m10 * vec.x + this.m11 * vec.y + this.m12 * vec.z + this.m13;
        result.z = this.m20 * vec.x + this.m21 * vec.y + this.m22 * vec.z + this.m23;
        result.x = x;
        result.y = y;
    }

}
