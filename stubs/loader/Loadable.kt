// Stand-in for a media loader's loadable.
package loader

interface Loadable
