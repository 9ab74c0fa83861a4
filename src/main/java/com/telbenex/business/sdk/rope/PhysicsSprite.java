package com.telbenex.business.sdk.rope;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.telbenex.business.sdk.physics.PhysicsUtils;

import e.a.c.l;

public class PhysicsSprite extends ShaderRectangle{

	protected e.a.d.b_2 bodyDef;
	protected e.a.d.a_2 body;
	protected l position;
	protected float angle;
	
	protected float mass;
	protected float friction;
	protected float bounce;
	
	public PhysicsSprite(float width, float height){
		super(width, height);
		body = null;
		position = new l(0,0);
		angle = 0;
		
	}
	
	/**
	 * Builds the body definition only once. Later calls return that first definition and ignore
	 * their arguments. A mass above zero makes the body dynamic; zero or a negative mass makes it
	 * static.
	 */
	public e.a.d.b_2 createBody(float mass,float friction, float bounce,float internalDamping,float externalDamping){
		if(body==null && bodyDef==null){
			this.friction = friction;
			this.mass = mass;
			this.bounce = bounce;
			bodyDef = new e.a.d.b_2();
			if(this.mass>0){
				bodyDef.a = e.a.d.c_2.DYNAMIC;
			}else{
				bodyDef.a = e.a.d.c_2.STATIC;
			}
			bodyDef.c = PhysicsUtils.toWorld(position);
			bodyDef.g = internalDamping;
			bodyDef.h = externalDamping;
		}
		return bodyDef;
	}
	
	public e.a.d.a_2 getBody(){
		return body;
	}
	
	public void setBody(e.a.d.a_2 body){
		this.body = body;
		
		e.a.b.b.e_2 shape = new e.a.b.b.e_2();
		
		// Outline points come from points() and are divided by PhysicsUtils.getRatio(), the same
		// ratio for x and y.
		l srcPoints[] = new l[points().size()];
		int pointCount = 0;
		for(int i=0;i<points().size();i++){
			srcPoints[pointCount++] = new l(points().getX(i)/PhysicsUtils.getRatio(),points().getY(i)/PhysicsUtils.getRatio());
		}
		
		shape.a(srcPoints, srcPoints.length);
		
		e.a.d.g 	fixtureDef = new e.a.d.g();
		
		fixtureDef.a = shape;
		fixtureDef.e = mass;
		fixtureDef.c = friction;
		fixtureDef.d = bounce;
		
		e.a.d.e_2 filter = new e.a.d.e_2();
		
		filter.c = -1;
		fixtureDef.g = filter;
		
		this.body.a(fixtureDef);
	}
	
	public void syncWithBody(){
		if(body!=null){
			position = PhysicsUtils.toScreen(body.b());
			// radians to degrees
			angle = body.c() * 57.29578F;
			position().set(position.a, position.b, 0f);
			rotation().set(0, 0, angle);
	    }
	}
	
	@Override
	public void onDrawStart(){
		// Copies the body's pose onto the sprite every frame, just before drawing.
		syncWithBody();	
	}

	/**
	 * Before a body exists, only the stored start position changes. After that the body is moved
	 * and keeps its current angle, and the sprite follows on the next sync.
	 */
	public void setPosition(l pos){
		if(body == null){
			position = pos;
		}else{
			body.a(PhysicsUtils.toWorld(pos), body.c());
		}
	}
}
