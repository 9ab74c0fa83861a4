/*
 * Robolectric tests of the script engine: an XML script is parsed with the platform pull parser,
 * defined into a new engine and run by an interpreter against a Scriptable named m. That
 * Scriptable doubles numbers and records what it is told to say, and the recorded list shows which
 * branch ran.
 */
package theme_engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ScriptModel;
import theme_engine.script.CommandParser.ScriptValue;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {

    /**
     * The branch markers are sibling elements, so the first endif closes the if inside the elseif;
     * 4 % 3 is 1, which makes y = (twice + 1) * 2 - 1.
     */
    private static final String SCRIPT = "<Script name=\"scene\"><function name=\"onFrame\">"
            + "<method name=\"twice\" model=\"m\" method=\"twice\" args=\"x\"/>"
            + "<exp target=\"y\" value=\"(twice + 1) * 2 - 4 % 3\"/>"
            + "<if judge=\"y &gt; 20\"/>"
            + "<call model=\"m\" method=\"say\" argsType=\"string\" args=\"big\"/>"
            + "<elseif judge=\"y == 13\"/>"
            + "<if judge=\"flag\"/>"
            + "<call model=\"m\" method=\"say\" argsType=\"string\" args=\"thirteen\"/>"
            + "<else/>"
            + "<call model=\"m\" method=\"say\" argsType=\"string\" args=\"unflagged\"/>"
            + "<endif/>"
            + "<else/>"
            + "<call model=\"m\" method=\"say\" argsType=\"string\" args=\"small\"/>"
            + "<endif/>"
            + "</function></Script>";

    private final List<String> said = new ArrayList<String>();

    private String run(float x, boolean flag) throws Exception {
        said.clear();
        ScriptEngine engine = new ScriptEngine();
        // twice answers double its first argument; any other method, here say, records its string
        // argument and answers null.
        engine.getRegistry().register("m", new Scriptable() {
            @Override
            public ScriptValue invoke(String method, ScriptValue... args) {
                if ("twice".equals(method)) {
                    return new ScriptValue(args[0].floatValue * 2);
                }
                said.add(args[0].stringValue);
                return null;
            }
        });
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(SCRIPT));
        // Moves the parser onto the root Script tag before ScriptModel reads it.
        parser.nextTag();
        ScriptModel.read(parser).define(engine);
        engine.setVariable("x", new ScriptValue(x));
        engine.setVariable("flag", new ScriptValue(flag));
        int id = engine.createInterpreter();
        assertEquals(true, engine.runInterpreterFunction(id, "scene", "onFrame"));
        return said.toString();
    }

    @Test
    public void scriptRunsMethodsExpressionsAndBranches() throws Exception {
        // y = (2x + 1) * 2 - 1
        assertEquals("[big]", run(6, true));
        // With x = 3, twice is 6 and y = 7 * 2 - 1 = 13, so the elseif runs and flag picks
        // thirteen; x = 6 gives y = 25 > 20, and x = 1 gives y = 5.
        assertEquals("[thirteen]", run(3, true));
        assertEquals("[unflagged]", run(3, false));
        assertEquals("[small]", run(1, true));
    }

    @Test
    public void missingFunctionsRunNothing() throws Exception {
        ScriptEngine engine = new ScriptEngine();
        int id = engine.createInterpreter();
        assertFalse(engine.runInterpreterFunction(id, "scene", "onFrame"));
        // An empty statement list does not make the function count as defined.
        engine.defineFunction("scene", "onFrame", new ArrayList());
        assertFalse(engine.hasFunction("scene", "onFrame"));
        // An interpreter id that was never created also runs nothing.
        assertFalse(engine.runInterpreterFunction(id + 1, "scene", "onFrame"));
    }
}
