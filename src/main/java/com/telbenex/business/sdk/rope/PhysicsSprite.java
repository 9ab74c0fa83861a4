/*
 * Shader rectangle that can be tied to a JBox2D body. createBody builds a body definition at the
 * stored screen position. The caller hands the created body to setBody, which adds a polygon
 * fixture from the sprite's outline. Each draw then copies the body's position and angle back onto
 * the sprite. Before a body exists, setPosition only records the position that createBody will
 * use.
 */
package com.telbenex.business.sdk.rope;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.telbenex.business.sdk.gl.WorldScale;

import org.jbox2d.common.Vec2;

public class PhysicsSprite extends ShaderRectangle{

	protected org.jbox2d.dynamics.BodyDef bodyDef;
	protected org.jbox2d.dynamics.Body body;
	protected Vec2 position;
	protected float angle;
	
	protected float mass;
	protected float friction;
	protected float bounce;
	
	public PhysicsSprite(float width, float height){
		super(width, height);
		body = null;
		position = new Vec2(0,0);
		angle = 0;
		
	}
	
	public org.jbox2d.dynamics.BodyDef createBody(float mass,float friction, float bounce,float internalDamping,float externalDamping){
		// Builds the definition once; later calls return the same definition and ignore their
		// arguments.
		if(body==null && bodyDef==null){
			this.friction = friction;
			this.mass = mass;
			this.bounce = bounce;
			bodyDef = new org.jbox2d.dynamics.BodyDef();
			// A positive mass gives a dynamic body; a mass of zero or less makes the body static.
			if(this.mass>0){
				bodyDef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
			}else{
				bodyDef.type = org.jbox2d.dynamics.BodyType.STATIC;
			}
			bodyDef.position = WorldScale.toWorld(position);
			bodyDef.linearDamping = internalDamping;
			bodyDef.angularDamping = externalDamping;
		}
		return bodyDef;
	}
	
	public org.jbox2d.dynamics.Body getBody(){
		return body;
	}
	
	public void setBody(org.jbox2d.dynamics.Body body){
		this.body = body;
		
		org.jbox2d.collision.shapes.PolygonShape shape = new org.jbox2d.collision.shapes.PolygonShape();
		
		// Outline points come from points() and are divided by WorldScale.getPixelsPerMeter(), the same
		// ratio for x and y.
		Vec2 srcPoints[] = new Vec2[points().size()];
		int pointCount = 0;
		for(int i=0;i<points().size();i++){
			srcPoints[pointCount++] = new Vec2(points().getX(i)/WorldScale.getPixelsPerMeter(),points().getY(i)/WorldScale.getPixelsPerMeter());
		}
		
		shape.set(srcPoints, srcPoints.length);
		
		org.jbox2d.dynamics.FixtureDef 	fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		
		fixtureDef.shape = shape;
		// mass is used as density, so the body's real mass also scales with the outline's area.
		fixtureDef.density = mass;
		fixtureDef.friction = friction;
		fixtureDef.restitution = bounce;
		
		org.jbox2d.dynamics.Filter filter = new org.jbox2d.dynamics.Filter();
		
		// JBox2D never lets fixtures that share a negative group index collide, so sprites built
		// here pass through one another.
		filter.groupIndex = -1;
		fixtureDef.filter = filter;
		
		this.body.createFixture(fixtureDef);
	}
	
	/**
	 * Readies the body to swing again after the card's animation: it wakes, and while fixed
	 * (the card turning over) it keeps its angle.
	 */
	public void createJoint(boolean fixed){
		if(body!=null){
			body.setFixedRotation(fixed);
			body.setAwake(true);
		}
	}
	
	public void syncWithBody(){
		if(body!=null){
			position = WorldScale.toScreen(body.getPosition());
			// radians to degrees
			angle = body.getAngle() * 57.29578F;
			position().set(position.x, position.y, 0f);
			rotation().set(0, 0, angle);
	    }
	}
	
	@Override
	public void onDrawStart(){
		syncWithBody();	
	}

	public void setPosition(Vec2 pos){
		if(body == null){
			position = pos;
		}else{
			// Once a body exists, moves it directly in world units and keeps its current angle.
			body.setTransform(WorldScale.toWorld(pos), body.getAngle());
		}
	}
}
