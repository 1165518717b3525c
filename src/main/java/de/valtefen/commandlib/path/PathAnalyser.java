/*
 * Parses a dotted path string into a Path of PathElements. The path may start with an optional
 * START: marker, followed by '.'-separated names, where a GROUP: prefix marks a group option. It
 * may end with an optional !ACTION that names a BindAction constant. Malformed input raises a
 * RuntimeException whose message names the character or part that was expected.
 */
package de.valtefen.commandlib.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathAnalyser
{

    /**
     * These are substrings that the path syntax uses itself; check rejects any element name that
     * contains one, and StructureElement refuses the same chains in names.
     */
    private static List<String> invalidChains = Arrays.asList("!", ":", " ", "GROUP", "ALL", "START");

    public static Path analyse(String path)
    {
        List<PathElement> elements = new ArrayList<>();

        if(path.startsWith("START"))
        {
            elements.add(new PathElement.PathElementStart());

            path = path.substring(5);

            if(!path.startsWith(":"))
                throw new RuntimeException("Character ':' expected after START expression!");

            // The ':' is swapped for '.' so the loop below sees the same leading-dot form as the
            // unprefixed branch; e.g. "START:a.b" becomes ".a.b".
            path = "." + path.substring(1);
        }
        else
        {
            if(path.startsWith("."))
                throw new RuntimeException("Character '.' cannot start a path!");

            path = "." + path;
        }

        // Each pass consumes one element, which ends at the next '.' or, if there is none, at a
        // '!'; e.g. ".a.GROUP:b!X" yields "a", then "GROUP:b" with "!X" left over. After a bind
        // action the remainder is the action name, which does not start with '.', so the loop
        // stops.
        while(path.startsWith("."))
        {
            path = path.substring(1);

            if(path.isEmpty())
                throw new RuntimeException("Path element expected after '.' character!");

            String element;

            if(path.indexOf('.') != -1)
            {
                element = path.substring(0, path.indexOf('.'));
                path = path.substring(path.indexOf('.'));
            }
            else if(path.indexOf('!') != -1)
            {
                element = path.substring(0, path.indexOf('!'));
                path = path.substring(path.indexOf('!'));
            }
            else
            {
                element = path;
                path = "";
            }

            if(element.startsWith("GROUP"))
            {
                element = element.substring(5);

                if(!element.startsWith(":"))
                    throw new RuntimeException("Character ':' expected after GROUP expression in path element!");

                element = element.substring(1);

                check(element);
                elements.add(new PathElement.PathElementOption(element));
            }
            else
            {
                check(element);
                elements.add(new PathElement.PathElementStructure(element));
            }

            // A bind action is only looked at after an element; the text after '!' must be an
            // exact BindAction constant name, and a failed valueOf is rethrown with that name.
            if(path.startsWith("!"))
            {
                path = path.substring(1);

                if(path.isEmpty())
                    throw new RuntimeException("Bind action expected after '!' character!");

                BindAction action;

                try
                {
                    action = BindAction.valueOf(path);
                }
                catch(Exception exception)
                {
                    throw new RuntimeException("Bind action '" + path + "' could not be found!");
                }

                elements.add(new PathElement.PathElementBindAction(action));
            }
        }

        return new Path(elements);
    }

    /**
     * Throws on the first chain found, in list order.
     */
    private static void check(String input)
    {
        for(String invalidChain : invalidChains)
        if(input.contains(invalidChain))
        throw new RuntimeException("The chain '" + invalidChain + "' cannot be inherted by path element (input: '" + input + "'!");
    }

}
