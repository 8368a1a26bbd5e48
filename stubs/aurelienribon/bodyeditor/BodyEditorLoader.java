// Stand-in for Physics Body Editor's loader (no registry serves it): reads its JSON project format and attaches the shapes as real Box2D fixtures.
package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Rigid bodies of a Physics Body Editor project: each one has a name, convex polygons and
 * circles, in coordinates normalised to a body width of 1.
 */
public class BodyEditorLoader {

	private final JsonValue rigidBodies;

	public BodyEditorLoader(FileHandle file) {
		rigidBodies = new JsonReader().parse(file).require("rigidBodies");
	}

	/**
	 * Creates on the body, with the given definition, one fixture per polygon and per circle of
	 * the named rigid body, each coordinate multiplied by scale.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		JsonValue rigidBody = null;
		for (JsonValue candidate : rigidBodies) {
			if (name.equals(candidate.getString("name", null))) {
				rigidBody = candidate;
				break;
			}
		}
		if (rigidBody == null) {
			throw new GdxRuntimeException("Name '" + name + "' was not found.");
		}

		JsonValue polygons = rigidBody.get("polygons");
		if (polygons != null) {
			PolygonShape polygon = new PolygonShape();
			fd.shape = polygon;
			for (JsonValue points : polygons) {
				Vector2[] vertices = new Vector2[points.size];
				int i = 0;
				for (JsonValue point : points) {
					// Points are only scaled in this stub, unlike the real loader, which also
					// subtracts the rigid body's scaled origin from each vertex and circle centre.
					vertices[i++] = new Vector2(point.getFloat("x") * scale, point.getFloat("y") * scale);
				}
				polygon.set(vertices);
				body.createFixture(fd);
			}
			polygon.dispose();
		}

		JsonValue circles = rigidBody.get("circles");
		if (circles != null) {
			CircleShape circle = new CircleShape();
			fd.shape = circle;
			for (JsonValue c : circles) {
				circle.setPosition(new Vector2(c.getFloat("cx") * scale, c.getFloat("cy") * scale));
				circle.setRadius(c.getFloat("r") * scale);
				body.createFixture(fd);
			}
			circle.dispose();
		}
		fd.shape = null;
	}
}
