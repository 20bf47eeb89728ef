/* Stand-in for the physics shape loader, written for this game: builds Box2D bodies from the plain shape files in assets/xml. */
package org.velvotro.andengine.extension.physicsloader;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Shape file: &lt;shapes&gt; holding &lt;body name=".."&gt; elements, each holding &lt;polygon points="x,y x,y .."/&gt;
 * fixtures (3 to 8 points of a convex polygon, as fractions of the shape's width and height from its centre, y down).
 * density, friction and restitution are read from the polygon, else from its body. Bodies are static until changed.
 */
public class PhysicsEditorLoader {
	private final HashMap<String, Body> mBodies = new HashMap<String, Body>();

	public void load(final Context pContext, final PhysicsWorld pPhysicsWorld, final String pAssetPath, final IAreaShape pAreaShape, final boolean pUpdatePosition, final boolean pUpdateRotation) throws IOException {
		final NodeList bodies;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("body");
		} catch (final ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read " + pAssetPath, e);
		}
		final float r = PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
		final float w = pAreaShape.getWidth();
		final float h = pAreaShape.getHeight();
		try {
			for (int i = 0; i < bodies.getLength(); i++) {
				final Element bodyElement = (Element) bodies.item(i);
				final NodeList polygons = bodyElement.getElementsByTagName("polygon");
				final float[][] vertices = new float[polygons.getLength()][];
				for (int j = 0; j < vertices.length; j++) {
					final String[] points = ((Element) polygons.item(j)).getAttribute("points").trim().split("\\s+");
					if (points.length < 3 || points.length > 8) {
						throw new IOException(pAssetPath + ": a polygon needs 3 to 8 points");
					}
					vertices[j] = new float[points.length * 2];
					for (int k = 0; k < points.length; k++) {
						final String[] xy = points[k].split(",");
						vertices[j][2 * k] = Float.parseFloat(xy[0]) * w / r;
						vertices[j][2 * k + 1] = Float.parseFloat(xy[1]) * h / r;
					}
				}
				final BodyDef bodyDef = new BodyDef();
				bodyDef.position.set((pAreaShape.getX() + w * 0.5f) / r, (pAreaShape.getY() + h * 0.5f) / r);
				bodyDef.angle = (float) Math.toRadians(pAreaShape.getRotation());
				final Body body = pPhysicsWorld.createBody(bodyDef);
				for (int j = 0; j < vertices.length; j++) {
					final Element polygon = (Element) polygons.item(j);
					final PolygonShape shape = new PolygonShape();
					shape.set(vertices[j]);
					final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(attribute(polygon, bodyElement, "density"), attribute(polygon, bodyElement, "restitution"), attribute(polygon, bodyElement, "friction"));
					fixtureDef.shape = shape;
					body.createFixture(fixtureDef);
					shape.dispose();
				}
				this.mBodies.put(bodyElement.getAttribute("name"), body);
				pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pAreaShape, body, pUpdatePosition, pUpdateRotation));
			}
		} catch (final RuntimeException e) {
			throw new IOException("Bad shape in " + pAssetPath, e);
		}
	}

	public Body getBody(final String pName) {
		return this.mBodies.get(pName);
	}

	private static float attribute(final Element pPolygon, final Element pBody, final String pName) {
		final String value = pPolygon.getAttribute(pName);
		return Float.parseFloat(value.isEmpty() ? pBody.getAttribute(pName) : value);
	}
}
