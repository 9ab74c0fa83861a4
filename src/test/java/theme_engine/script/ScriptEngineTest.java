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

import theme_engine.script.CommandParser.CallMethodCommand;
import theme_engine.script.CommandParser.ElseCommand;
import theme_engine.script.CommandParser.ElseIfCommand;
import theme_engine.script.CommandParser.EndIfCommand;
import theme_engine.script.CommandParser.ExpCommand;
import theme_engine.script.CommandParser.IFCommand;
import theme_engine.script.CommandParser.MethodCommand;
import theme_engine.script.CommandParser.ScriptValue;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {

    private static final String SCRIPT = "<f>"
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
            + "</f>";

    private final List<String> said = new ArrayList<String>();

    private static List commands() throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(SCRIPT));
        List list = new ArrayList();
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e != XmlPullParser.START_TAG) {
                continue;
            }
            int line = p.getLineNumber();
            switch (p.getName()) {
                case "method": list.add(MethodCommand.create(p, line)); break;
                case "exp": list.add(ExpCommand.create(p, line)); break;
                case "if": list.add(IFCommand.create(p, line)); break;
                case "elseif": list.add(ElseIfCommand.create(p, line)); break;
                case "else": list.add(ElseCommand.create(p, line)); break;
                case "endif": list.add(EndIfCommand.create(p, line)); break;
                case "call": list.add(CallMethodCommand.create(p, line)); break;
                default: break;
            }
        }
        return list;
    }

    private String run(float x, boolean flag) throws Exception {
        said.clear();
        ScriptEngine engine = new ScriptEngine();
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
        engine.defineFunction("scene", "onFrame", commands());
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
        assertEquals("[thirteen]", run(3, true));
        assertEquals("[unflagged]", run(3, false));
        assertEquals("[small]", run(1, true));
    }

    @Test
    public void missingFunctionsRunNothing() throws Exception {
        ScriptEngine engine = new ScriptEngine();
        int id = engine.createInterpreter();
        assertFalse(engine.runInterpreterFunction(id, "scene", "onFrame"));
        engine.defineFunction("scene", "onFrame", new ArrayList());
        assertFalse(engine.hasFunction("scene", "onFrame"));
        assertFalse(engine.runInterpreterFunction(id + 1, "scene", "onFrame"));
    }
}
