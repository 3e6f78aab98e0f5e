#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_redOffset;
uniform vec2 u_blueOffset;
// Channel split: red and blue are read from shifted texture coordinates.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	c.r = texture2D(u_texture, v_texCoords + u_redOffset).r;
	c.b = texture2D(u_texture, v_texCoords + u_blueOffset).b;
	gl_FragColor = v_color * c;
}
