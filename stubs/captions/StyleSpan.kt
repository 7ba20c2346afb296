// Stands in for a media library's caption span that carries no parameters.
package captions

class StyleSpan
