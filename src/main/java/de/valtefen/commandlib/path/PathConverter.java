/*
 * Renders path steps as one string, joining steps with '.' and putting '!' before a bind action.
 * For example, [START, a, b, CHILD] becomes 'START:a.b!CHILD' and [a, b] becomes 'a.b'.
 */
package de.valtefen.commandlib.path;

import java.util.List;

public class PathConverter
{

    public static String convert(List<PathElement> elements)
    {
        StringBuilder builder = new StringBuilder();
        boolean start = false;

        if(elements.size() > 0 && elements.get(0) instanceof PathElement.PathElementStart)
            start = true;

        for(int index = 0; index < elements.size(); index++)
        {
            if(start)
            {
                // the leading character is cut off at the end
                builder.append("?START");

                // This skips the START step itself so that the next step follows 'START:'. A list
                // holding only START therefore reads past its end.
                index++;
            }

            PathElement element = elements.get(index);

            if(start)
                builder.append(":");
            else
                if(element instanceof PathElement.PathElementBindAction)
                    builder.append("!");
                else
                    builder.append(".");

            builder.append(element.toString());

            if(start)
                start = false;
        }

        // This drops the '?' or '.' written before the first step. An empty list throws here.
        return builder.toString().substring(1);
    }

}
